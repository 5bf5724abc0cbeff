// Stand-in for the host CMS: file helpers (UTF-8).
package com.fenvoza.framework.utility;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {
	public static boolean writeText(String path, String text) {
		try {
			Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
			return true;
		} catch (IOException e) {
			LogUtil.info(e.toString());
			return false;
		}
	}
}
