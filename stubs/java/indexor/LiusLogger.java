/*
 * Stand-in for the search library's logger set-up (package indexor): hands on to log4j 1.2.
 */
package indexor;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;

public class LiusLogger {

	/** Configures log4j from the given properties file, when it exists. */
	public static void setLoggerConfigFile(String file) {
		if (file != null && new File(file).isFile()) {
			PropertyConfigurator.configure(file);
		}
	}
}
