package com.melmedor.artifact.entry

/*
 * The detail panels that the class path and module path entry types create: the shared panels,
 * each naming the path its entry is added to.
 */

class ClassPathDirectoryEntryPanel : DirectoryEntryPanel("class path")

class ClassPathArchiveEntryPanel : ArchiveEntryPanel("class path")

class EnvVarEntryPanel : EnvironmentVariableEntryPanel("class path")

class ModuleDirectoryEntryPanel : DirectoryEntryPanel("module path")

class ModuleArchiveEntryPanel : ArchiveEntryPanel("module path")

class ModuleEnvVarEntryPanel : EnvironmentVariableEntryPanel("module path")
