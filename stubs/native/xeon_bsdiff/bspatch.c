/*
 * Stand-in for the native library xeon_bsdiff (utils/BsDiffTool.kt), which is not in the source:
 * applies a bsdiff patch (BSDIFF40: a 32-byte header, then the bzip2-compressed control, diff and
 * extra blocks) to the old file and writes the new one, with Debian's libbz2. 0 on success, a
 * negative number when a file can't be read or written or the patch is corrupt.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static unsigned char *read_all(const char *path, long *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return 0;
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    fseek(f, 0, SEEK_SET);
    unsigned char *p = malloc(*len + 1);
    if (p && fread(p, 1, *len, f) != (size_t) *len) { free(p); p = 0; }
    fclose(f);
    return p;
}

/* The sign-magnitude little-endian 64-bit numbers of the format. */
static long long offtin(const unsigned char *b) {
    long long y = b[7] & 0x7F;
    for (int i = 6; i >= 0; i--) y = y * 256 + b[i];
    return (b[7] & 0x80) ? -y : y;
}

static int bz_read(bz_stream *s, unsigned char *out, long long n) {
    s->next_out = (char *) out;
    s->avail_out = (unsigned) n;
    while (s->avail_out) {
        int r = BZ2_bzDecompress(s);
        if (r == BZ_STREAM_END) break;
        if (r != BZ_OK || s->avail_in == 0) return -1;
    }
    return s->avail_out ? -1 : 0;
}

static int bspatch(const char *old_path, const char *patch_path, const char *new_path) {
    long old_len, patch_len;
    int rc = -1;
    unsigned char *old = read_all(old_path, &old_len), *patch = read_all(patch_path, &patch_len), *out = 0;
    bz_stream s[3];
    memset(s, 0, sizeof s);
    if (!old || !patch) goto done;
    rc = -2;
    if (patch_len < 32 || memcmp(patch, "BSDIFF40", 8)) goto done;
    long long ctrl_len = offtin(patch + 8), diff_len = offtin(patch + 16), new_len = offtin(patch + 24);
    if (ctrl_len < 0 || diff_len < 0 || new_len < 0 || 32 + ctrl_len + diff_len > patch_len) goto done;
    long long starts[3] = {32, 32 + ctrl_len, 32 + ctrl_len + diff_len};
    long long ends[3] = {32 + ctrl_len, 32 + ctrl_len + diff_len, patch_len};
    for (int i = 0; i < 3; i++) {
        if (BZ2_bzDecompressInit(&s[i], 0, 0) != BZ_OK) goto done;
        s[i].next_in = (char *) patch + starts[i];
        s[i].avail_in = (unsigned) (ends[i] - starts[i]);
    }
    out = malloc(new_len + 1);
    long long new_pos = 0, old_pos = 0;
    while (new_pos < new_len) {
        unsigned char buf[24];
        if (bz_read(&s[0], buf, 24)) goto done;
        long long add = offtin(buf), copy = offtin(buf + 8), seek = offtin(buf + 16);
        if (add < 0 || copy < 0 || new_pos + add > new_len) goto done;
        if (bz_read(&s[1], out + new_pos, add)) goto done;
        for (long long i = 0; i < add; i++)
            if (old_pos + i >= 0 && old_pos + i < old_len) out[new_pos + i] += old[old_pos + i];
        new_pos += add; old_pos += add;
        if (new_pos + copy > new_len) goto done;
        if (bz_read(&s[2], out + new_pos, copy)) goto done;
        new_pos += copy; old_pos += seek;
    }
    FILE *f = fopen(new_path, "wb");
    rc = -3;
    if (f) {
        rc = fwrite(out, 1, new_len, f) == (size_t) new_len ? 0 : -3;
        if (fclose(f)) rc = -3;
    }
done:
    for (int i = 0; i < 3; i++) BZ2_bzDecompressEnd(&s[i]);
    free(old); free(patch); free(out);
    return rc;
}

JNIEXPORT jint JNICALL Java_com_belrorel_dwarflab_utils_BsDiffTool_patch(JNIEnv *env, jobject self, jstring oldPath,
        jstring patchPath, jstring newPath) {
    if (!oldPath || !patchPath || !newPath) return -1;
    const char *o = (*env)->GetStringUTFChars(env, oldPath, 0);
    const char *p = (*env)->GetStringUTFChars(env, patchPath, 0);
    const char *n = (*env)->GetStringUTFChars(env, newPath, 0);
    int rc = bspatch(o, p, n);
    (*env)->ReleaseStringUTFChars(env, oldPath, o);
    (*env)->ReleaseStringUTFChars(env, patchPath, p);
    (*env)->ReleaseStringUTFChars(env, newPath, n);
    return rc;
}
