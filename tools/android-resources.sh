#!/usr/bin/env bash
# Puts the AARs' classes on Maven's class paths and builds the resource table and R classes with aapt.
# Run by exec-maven-plugin in generate-sources, from the project's root.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk

# Unzips each AAR of $1 and its classes (META-INF included) into $2, once.
unpack() {
  local from=$1 into=$2 aar name
  mkdir -p "$into" "$target/aar-unpacked"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ -e "$target/aar-unpacked/$name.done" ] && continue
    rm -rf "$target/aar-unpacked/$name"
    unzip -qo "$aar" -d "$target/aar-unpacked/$name"
    for jar in "$target/aar-unpacked/$name"/classes.jar "$target/aar-unpacked/$name"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$into"
    done
    touch "$target/aar-unpacked/$name.done"
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

stamp=$target/resources.ap_
if [ -e "$stamp" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml src/main/assets -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi

args=() packages=()
rm -rf "$target/aar-res"
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar) dir=$target/aar-unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$target/aar-res/$name" 2>/dev/null || { mkdir -p "$target/aar-res"; cp -r "$dir/res" "$target/aar-res/$name"; }
  # aapt 1 knows no <id name="x"/>, and framework-res.apk (API 29) has no android:lStar.
  find "$target/aar-res/$name" -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' {} +
  args+=(-S "$target/aar-res/$name")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

out=$target/generated-sources/aapt
rm -rf "$out"; mkdir -p "$out"
extra=$(IFS=:; echo "${packages[*]}")
# The app's assets (src/main/assets) go into the table's APK, where Robolectric's AssetManager reads them.
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" "${args[@]}" \
  -I "$framework" --extra-packages "$extra" -J "$out" -F "$stamp"
# The app's own R is src/main/java/com/minomex/android/R.java.
rm -f "$out/com/minomex/android/R.java"
