package com.minomex.android.ui.screens

/** The maintenance actions of the settings screen. */
enum class MaintenanceAction { CLEAR_MINOMEX, CLEAR_DOTNET, CLEAR_LIBUNITY, COPY_RESOURCES }

/** The confirmation dialogs shown before a clearing action runs. */
enum class MaintenanceDialog { CLEAR_MINOMEX, CLEAR_DOTNET, CLEAR_LIBUNITY }
