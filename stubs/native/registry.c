/*
 * Stand-in for the Windows DLL "registry" (registry.dll), built here as libregistry.so so that
 * System.loadLibrary("registry") succeeds. The registry values it read are answered in Java by the
 * stand-in com.ja.system.Registry, so the library only tells the JVM which JNI version it needs.
 */
int JNI_OnLoad(void *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return 0x00010002; /* JNI_VERSION_1_2 */
}
