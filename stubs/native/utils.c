/*
 * Stand-in for the Windows DLL "utils" (utils.dll), built here as libutils.so so that
 * System.loadLibrary("utils") succeeds. The drive types it gave are worked out in Java by the
 * stand-in com.ja.system.SysUtils, so the library only tells the JVM which JNI version it needs.
 */
int JNI_OnLoad(void *vm, void *reserved)
{
    (void)vm;
    (void)reserved;
    return 0x00010002; /* JNI_VERSION_1_2 */
}
