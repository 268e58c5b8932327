#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: every resource of R.java that src/main/res defines, pinned to its id."""
import re, pathlib
root = pathlib.Path(__file__).resolve().parent.parent
r = (root / "src/main/java/com/minomex/android/R.java").read_text()
res = root / "src/main/res"
defined = set()
for f in res.rglob("*"):
    if f.is_file() and f.name != "public.xml":
        kind = f.parent.name.split("-")[0]
        if kind == "values":
            for t, n in re.findall(r'<(string|color|style|dimen|array|string-array|integer|bool)\s+name="([^"]+)"', f.read_text()):
                defined.add(("array" if t == "string-array" else t, n.replace(".", "_")))
        else:
            defined.add((kind, f.stem))
        if f.suffix == ".xml" and kind == "layout":
            defined.update(("id", i) for i in re.findall(r'@\+id/(\w+)', f.read_text()))
lines = []
for cls, body in re.findall(r'class (\w+) \{(.*?)\n    \}', r, re.S):
    for name, value in re.findall(r'public static int (\w+) = (\d+);', body):
        if (cls, name) in defined:
            real = name
            if cls == "style":
                real = next((s for t, s in re.findall(r'<(style)\s+name="([^"]+)"', "".join(p.read_text() for p in res.glob("values*/*.xml"))) if s.replace(".", "_") == name), name)
            lines.append(f'    <public type="{cls}" name="{real}" id="{hex(int(value))}"/>')
(res / "values/public.xml").write_text('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + "\n".join(lines) + "\n</resources>\n")
print(len(lines), "ids pinned")
