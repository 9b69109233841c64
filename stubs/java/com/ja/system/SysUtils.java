/*
 * Stand-in for com.ja.system.SysUtils, the Java side of the Windows DLL "utils" (GetDriveType).
 * It gives the Windows drive type codes for the file store of the drive on this machine.
 */
package com.ja.system;

import java.io.File;
import java.nio.file.Files;

public class SysUtils {

    /**
     * Windows codes: 0 unknown, 1 missing root, 3 fixed disk, 4 network, 5 CD-ROM, 6 RAM disk (2,
     * removable, cannot be told from the file system). The drive is the text before the first
     * separator of a path: "" is the root "/", a relative prefix starts at the working folder.
     */
    public static int getDriveType(String drive) {
	File root = drive.length() == 0 ? new File(File.separator) : new File(drive).getAbsoluteFile();
	if (!root.exists())
	    return 1;
	String type;
	try {
	    type = Files.getFileStore(root.toPath()).type().toLowerCase();
	}
	catch (Exception e) {
	    return 0;
	}
	if (type.equals("iso9660") || type.equals("udf"))
	    return 5;
	if (type.startsWith("nfs") || type.equals("cifs") || type.startsWith("smb"))
	    return 4;
	if (type.equals("tmpfs") || type.equals("ramfs"))
	    return 6;
	return 3;
    }
}
