/*
 * Stand-in for the CAD Exchanger SDK's native libraries (CadExCore, CadExCoreJni and the format modules that
 * Launcher and ModelLoader load with System.loadLibrary). The SDK is commercial and not served anywhere; the build
 * (pom.xml, gcc in the compile phase) turns this empty translation unit into an empty shared library lib<name>.so
 * for each of those names in target/native, so that -Djava.library.path=target/native finds them.
 * It defines nothing: no SDK function is available through these libraries.
 */
