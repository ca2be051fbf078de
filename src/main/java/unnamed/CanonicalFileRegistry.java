/*
 * Process-wide registry of canonical paths, kept in a synchronized insertion-ordered set.
 * registerFile adds and returns the canonical path of an existing regular file, and isRegistered
 * canonicalizes its argument before checking membership, so relative, ".." or symlinked spellings
 * of one file match. Any Throwable, such as an IOException from getCanonicalFile, is caught and
 * becomes false or null.
 */
package unnamed;



import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.ResultKt;
import java.util.Collections;
import kotlin.Result;

// Remembers canonical paths of files handed out by registerFile.
public final class CanonicalFileRegistry {
   public static final CanonicalFileRegistry INSTANCE;
   public static final Set<String> canonicalPaths = Collections.synchronizedSet(new LinkedHashSet<>());

   static {
      CanonicalFileRegistry registry = new CanonicalFileRegistry();
      INSTANCE = registry;
   }

   public final boolean isRegistered(File file) {
      boolean fallback = false;

      Object result;
      try {
         result = canonicalPaths.contains(file.getCanonicalFile().getPath());
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      if ((result instanceof Result.Failure)) {
         result = fallback;
      }

      return (Boolean)result;
   }

   public final String registerFile(File file) {
      Object path = null;

      Object result;
      try {
         file = file.getCanonicalFile();
         // Directories and missing paths give null and are never added; registering a path already
         // present leaves the set unchanged.
         if (!file.isFile()) {
            file = null;
         }

         if (file != null) {
            canonicalPaths.add(file.getPath());
            path = file.getPath();
         }

         result = path;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      path = result;
      if ((result instanceof Result.Failure)) {
         path = null;
      }

      return (String)path;
   }
}
