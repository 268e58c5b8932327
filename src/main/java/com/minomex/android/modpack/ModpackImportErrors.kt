package com.minomex.android.modpack

import java.io.IOException

/** An import whose destination modpack [name] exists while overwriting was not asked for. */
class ModpackExistsException(val name: String) : IOException("Modpack already exists: $name")

/** An archive or folder that holds no modpack (no modpack.json and no plugins folder). */
class InvalidModpackException(message: String) : IOException(message)
