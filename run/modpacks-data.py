#!/usr/bin/env python3
"""Writes the test data of run/modpacks.steps into /tmp/mp: modpack archives, a bad one, a modpack folder, icons."""
import json, os, struct, zipfile, zlib

os.makedirs('/tmp/mp/Gamma/plugins', exist_ok=True)
os.chdir('/tmp/mp')
def archive(name, files):
    with zipfile.ZipFile(name, 'w') as z:
        for path, text in files.items(): z.writestr(path, text)
archive('Alpha.zip', {'Alpha/modpack.json': json.dumps({'name': 'Alpha', 'gameVersion': '1.2.0'}), 'Alpha/plugins/AlphaMod.dll': 'a', 'Alpha/config/alpha.cfg': 'a=1'})
archive('Alpha2.zip', {'modpack.json': json.dumps({'name': 'Alpha', 'gameVersion': '1.2.0'}), 'plugins/AlphaMod2.dll': 'a2'})
archive('Beta.zip', {'modpack.json': json.dumps({'name': 'Beta', 'gameVersion': '0.9'}), 'plugins/BetaMod.dll': 'b'})
open('broken.zip', 'w').write('not a zip')
json.dump({'name': 'Gamma', 'gameVersion': ''}, open('Gamma/modpack.json', 'w'))
open('Gamma/plugins/GammaMod.dll', 'w').write('g')
def png(name, rgb):  # a 64x64 square of one colour
    rows = b''.join(b'\0' + bytes(rgb) * 64 for _ in range(64))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    open(name, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
png('icon.png', (230, 120, 20))
png('icon2.png', (20, 140, 220))
