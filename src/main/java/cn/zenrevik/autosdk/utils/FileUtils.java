/*
 * Static helpers over java.io.File paths. They cut a file name out of a path string, check, create
 * and recursively delete files and directories, list a directory through a suffix or regex filter,
 * and read a whole file into memory. Most methods screen empty or null paths with
 * TextUtils.isEmpty and answer with an empty string, false, true or null, depending on the method.
 * Most failures come back as return values rather than exceptions.
 */
package cn.zenrevik.autosdk.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;

public final class FileUtils {

    public static final String EMULATED_0 = "/storage/emulated/0";
    public static final String EMULATED_LEGACY = "/storage/emulated/legacy";

    /**
     * 获取没有扩展名的文件名
     *
     * @param filePath 文件路径
     * @return 文件名，无扩展名时返回空串
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int index = filePath.lastIndexOf(File.separator);
        // A trailing separator returns the path unchanged. With no separator the whole path is
        // the name: "song.mp3" and "/song.mp3" give "song".
        if (index == filePath.length() - 1) {
            return filePath;
        }

        String fileName = filePath.substring(index + 1, filePath.length());
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }

        // Only the last dot counts: "a.tar.gz" gives "a.tar". A name with no dot, such as
        // "README", gives the empty string, and so does ".nomedia".
        index = fileName.lastIndexOf(".");
        String nameWithoutExtension = "";
        if (index != -1) {
            nameWithoutExtension = fileName.substring(0, index);
        }
        return nameWithoutExtension;
    }

    /**
     * 获取有扩展名的文件名
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int index = filePath.lastIndexOf(File.separator);
        // Same early return as above: "dir/" is returned whole, "/song.mp3" gives "song.mp3".
        if (index == filePath.length() - 1) {
            return filePath;
        }

        String fileName = filePath.substring(index + 1, filePath.length());
        return fileName;
    }

    public static boolean fileExists(String filePath) {
        if(TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * An empty path, or one that does not exist, counts as already deleted and returns true.
     * Children are removed depth-first before the directory itself, because File.delete fails on a
     * non-empty directory. The first failure stops the walk and returns false, leaving the rest in
     * place.
     */
    public static boolean deleteRecursively(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            String[] children = file.list();
            // list() gives null when the directory cannot be read, and that is reported as
            // failure.
            if (children == null) {
                return false;
            }
            for (String child : children) {
                boolean success = deleteRecursively(filePath + File.separator + child);
                if (!success) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Returns true when the directory already exists or when mkdirs creates it along with any
     * missing parents. A plain file at that path makes mkdirs return false. dirPath must not be
     * null, since the File constructor rejects null.
     */
    public static boolean createDirectory(String dirPath) {
        File file = new File(dirPath);
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    /**
     * 根据文件路径，以及文件后缀名列表，返回文件路径下的所有文件
     *
     * @param filePath 文件路径
     * @param suffixes 文件后缀名列表
     * @return File[]
     */

    public static File[] listFilesBySuffix(String filePath, final String[] suffixes) {
        File parentFile = new File(filePath);
        if (!parentFile.isDirectory()) {
            return null;
        }

        FilenameFilter filter = null;

        // With no suffixes the filter stays null, and listFiles returns every entry, directories
        // included.
        if (suffixes != null && suffixes.length > 0) {
            filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (!TextUtils.isEmpty(filename)) {
                        for (String suffix: suffixes) {

                            // Only the file name is lowercased, so suffixes must be given in lower
                            // case: ".mp3" matches "Song.MP3", but ".MP3" never matches anything.
                            if (filename.toLowerCase().endsWith(suffix)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            };
        }
        return parentFile.listFiles(filter);

    }

    /**
     * 根据文件路径，以及文件名的正则表达式进行过滤，返回文件路径下的所有文件
     *
     * @param filePath 文件路径
     * @param includeRegex 文件名须匹配的正则
     * @param excludeRegex 文件名不得匹配的正则，可为空
     * @return File[]
     */
    public static File[] listFilesByRegex(String filePath, final String includeRegex, final String excludeRegex) {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(includeRegex)) {
            return null;
        }

        File parentFile = new File(filePath);
        if (parentFile.isDirectory()) {
            return parentFile.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename == null || "".equals(filename)) {
                        return false;
                    }
                    boolean include = false;
                    try {
                        // String.matches needs the whole name to match, so "mp3" does not select
                        // "a.mp3" while ".*\\.mp3" does.
                        include = filename.matches(includeRegex);
                        if (!include) {
                            return false;
                        }

                        if (excludeRegex == null || excludeRegex.length() == 0) {
                            return true;
                        }
                        return !filename.matches(excludeRegex);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        }
        // Reached when the path is not a directory; callers get the same null for empty arguments.
        return null;
    }
    /**
     * 读文件
     *
     * @param path 文件路径
     * @return byte[]
     */
    public static byte[] readFileBytes(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}

		return readBytes(new File(path));
	}
    /**
     * 读文件
     *
     * @param file 要读取的文件
     * @return byte[]
     */
	private static byte[] readBytes(File file) {
		// A missing file gives null without an exception; any error while opening or reading is
		// printed and also gives null.
		if (!file.exists()) {
			return null;
		}

		try {
			FileInputStream fis = new FileInputStream(file);
			byte[] ret;
			try {
				// The buffer is sized from available() and filled by one read call whose byte
				// count is not checked. The stream is closed in finally even when the read throws.
				ret = new byte[fis.available()];
				fis.read(ret);
			} finally {
				fis.close();
			}
			return ret;
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}
}
