package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

/**
 * 压缩工具类
 */
public abstract class ArchiveUtils {
  public static final byte[] zipLocalHeaderMagic = {31, -117, 3, 4};
  public static final byte[] zipEndOfCentralDirMagic = {31, -117, 5, 6};

  /**
   * 将zip输入流中当前条目写入目标文件
   *
   * @param zipInputStream zip输入流
   * @param destFile       目标文件
   */
  public static void extractStream(ZipInputStream zipInputStream, File destFile) {
    // Copies only the current entry, because read returns -1 at the end of the entry. Every
    // exception is rethrown unchecked, so the caller is told of failures; a partial file may
    // remain.
    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile))) {
      destFile.getName();
      byte[] buffer = new byte[4096];
      int len;
      while ((len = zipInputStream.read(buffer)) != -1) {
        bos.write(buffer, 0, len);
      }
      destFile.getName();
    } catch (Exception e) {
      e.toString();
      destFile.getName();
      throw new RuntimeException(e);
    }
  }

  /**
   * 将指定目录压缩成 .tar.gz 文件或压缩包中
   *
   * @param sourceDir  需要压缩的源目录
   * @param outputDir  输出目录（可以是压缩包所在的目录）
   * @param outputName 输出文件名（不带后缀）
   * @return 压缩后的文件，如果操作失败返回 null
   */
  public static File compressToTarGz(File sourceDir, String outputDir, String outputName) {
    // 1. 参数校验
    if (sourceDir == null || outputDir == null || outputName == null) {
      // A null argument yields null rather than throwing.
      return null;
    }
    // 确保输出目录存在
    File outputDirFile = new File(outputDir);
    if (!outputDirFile.exists()) {
      if (!outputDirFile.mkdirs()) {
        return null;
      }
    }
    // 设置输出文件
    File outputTar = new File(outputDirFile, outputName + ".tar");
    // For example, outputName "logs" stages logs.tar, then writes logs.tar.gz. Existing files with
    // either name are overwritten.
    File outputTarGz = new File(outputDirFile, outputName + ".tar.gz");
    // 2. 创建 tar 文件
    try (TarArchiveOutputStream taos = new TarArchiveOutputStream(new FileOutputStream(outputTar))) {
      // 支持长文件名
      taos.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
      // 递归添加目录到 tar
      addToTar(sourceDir, taos, "");
    } catch (IOException e) {
      e.printStackTrace();
      // If the tar step fails, the partial .tar is left behind; only the gzip step's finally
      // deletes it.
      return null;
    }
    // 3. 压缩 tar 为 tar.gz
    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(outputTar));
         GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(outputTarGz))) {
      // The tar stream was closed by its try block before this read, so the archive trailer is
      // already written.
      byte[] buffer = new byte[8192];
      int len;
      while ((len = bis.read(buffer)) != -1) {
        gos.write(buffer, 0, len);
      }
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      // 删除临时的 tar 文件
      if (!outputTar.delete()) {
        // finally runs on success and failure, so the .tar is removed either way. A failed gzip
        // can still leave a partial .tar.gz.
        System.out.println("Failed to delete temporary TAR file");
      }
    }
    return outputTarGz;
  }

  /**
   * 递归地将文件和目录添加到 tar 文件中
   * 注意：空目录也会被添加到压缩包中
   *
   * @param file    要添加的文件或目录
   * @param taos    TarArchiveOutputStream
   * @param baseDir 基础目录
   * @throws IOException 如果发生 I/O 错误
   */
  public static void addToTar(File file, TarArchiveOutputStream taos, String baseDir) throws IOException {
    if (file == null || taos == null || baseDir == null) {
      return;
    }
    // The source directory's own name becomes the first segment. Source "data" holding "a.txt"
    // gives entries "data/" and "data/a.txt".
    String entryName = baseDir + file.getName();
    // 处理文件
    if (!file.isDirectory()) {
      // This constructor takes the size from the file. The bytes written must equal that size, or
      // closeArchiveEntry throws.
      TarArchiveEntry tarEntry = new TarArchiveEntry(file, entryName);
      taos.putArchiveEntry(tarEntry);
      try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = bis.read(buffer)) != -1) {
          taos.write(buffer, 0, len);
        }
      }
      taos.closeArchiveEntry();
      return;
    }
    // 处理目录
    String dirEntryName = entryName + "/";
    // The directory entry is written before its children and even when it is empty.
    TarArchiveEntry dirEntry = new TarArchiveEntry(dirEntryName);
    taos.putArchiveEntry(dirEntry);
    taos.closeArchiveEntry();
    // 递归处理目录下的文件和子目录
    File[] children = file.listFiles();
    // listFiles returns null on an I/O error or an unreadable directory. Such a directory is kept
    // as an empty entry.
    if (children != null) {
      // Listing order is unspecified, so entry order may vary between runs.
      for (File child : children) {
        addToTar(child, taos, dirEntryName);
      }
    }
  }

  /**
   * 解压ZIP文件
   *
   * @param srcFile  ZIP文件
   * @param destPath 目标路径
   * @return 解压是否成功
   */
  public static boolean unzip(File srcFile, String destPath) {
    try (ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(srcFile))) {
      ZipEntry entry = zipInputStream.getNextEntry();
      while (entry != null) {
        // Names resolving outside destPath come back null and are logged and skipped.
        File entryFile = resolveEntry(destPath, entry.getName());
        if (entryFile == null) {
          AppLog.debug("CompressUtil", "跳过条目: " + entry.getName());
        } else if (!entry.isDirectory()) {
          entryFile.getParentFile().mkdirs();
          extractStream(zipInputStream, entryFile);
        } else {
          entryFile.mkdirs();
        }
        // closeEntry skips any unread bytes so getNextEntry starts at the next header.
        zipInputStream.closeEntry();
        entry = zipInputStream.getNextEntry();
      }
      AppLog.debug("CompressUtil", "解压成功！");
      // True means every entry was visited and written. Write failures inside extractStream
      // return false.
      return true;
    } catch (IOException | RuntimeException e) {
      AppLog.debug("CompressUtil", "解压失败: " + e);
      return false;
    }
  }

  /**
   * Returns the canonical target if it is destPath itself or lies under it, otherwise null.
   */
  private static File resolveEntry(String destPath, String entryName) throws IOException {
    File base = new File(destPath + File.separator).getCanonicalFile();
    // Canonicalising resolves "..". Destination "/d" with entry "../x" becomes "/x", fails the
    // prefix test and is rejected.
    File target = new File(destPath + File.separator + entryName).getCanonicalFile();
    String basePath = base.getPath();
    // The trailing separator keeps "/d2/x" from matching base "/d".
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    if (target.equals(base) || target.getPath().startsWith(basePath)) {
      return target;
    }
    return null;
  }
}
