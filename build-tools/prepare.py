#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml):

1. unpacks the classes of every AAR on the class path (classes.jar, libs/*.jar) into target/classes,
   or target/test-classes for test-only AARs, since Maven puts no AAR on a class path;
2. links src/main/res with each AAR's res through Debian's aapt (aapt1): the app's R (final ids),
   the same R for the other packages of this app that read it, a slim R per library, the resource
   apk that Robolectric reads, and com/android/tools/test_config.properties pointing at them;
3. links the files that compile-set.txt lists into target/compile-src, the one source folder
   that the compilers read.
"""
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
TARGET = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(BASE, 'target')
COMPILE_SET = sys.argv[3] if len(sys.argv) > 3 else os.path.join(BASE, 'compile-set.txt')
# PREPARE_RES_ONLY=<folder>: link the resources alone into that folder (a check that leaves target/ be).
RES_ONLY = os.environ.get('PREPARE_RES_ONLY')
OUT = os.path.abspath(RES_ONLY) if RES_ONLY else TARGET
APP_PACKAGE = 'com.belrorel.dwarflab'
# Packages of this app that read the app's resource table through an R of their own.
APP_R_PACKAGES = ['unnamed', 'com.belrorel.lib_base', 'dwarflab.android.component.design']
MAX_API = 34  # aapt1 knows resource qualifiers up to this API level


def read_classpath(name):
    path = os.path.join(TARGET, name)
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p]


def stamp_ok(path, key):
    return os.path.exists(path) and open(path).read() == key


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(text)


def aar_key(aar):
    parts = aar.replace(os.sep, '/').split('/')
    return parts[-3] + '-' + parts[-2] if len(parts) >= 3 else os.path.basename(aar)


# ---------------------------------------------------------------- 1. AAR classes

def unpack_jar(data_or_path, out):
    with zipfile.ZipFile(data_or_path) as jar:
        for entry in jar.infolist():
            name = entry.filename
            if entry.is_dir() or name.endswith('module-info.class') or replaced_by_stub(name):
                continue
            if name.startswith('META-INF/') and not name.endswith('.kotlin_module') \
                    and not name.startswith('META-INF/services/'):
                continue
            dest = os.path.join(out, name)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with jar.open(entry) as src, open(dest, 'wb') as dst:
                shutil.copyfileobj(src, dst)


def replaced_by_stub(name):
    """A library class that stubs/ replaces (same package and name) is not unpacked."""
    if not name.endswith('.class'):
        return False
    top = name[:-len('.class')].split('$', 1)[0]
    return any(os.path.exists(os.path.join(BASE, 'stubs', top + ext)) for ext in ('.java', '.kt'))


def unpack_aars(aars, out):
    stubs = [os.path.relpath(os.path.join(r, n), BASE) for r, _, ns in os.walk(os.path.join(BASE, 'stubs')) for n in ns]
    key = '\n'.join(sorted(aars) + sorted(stubs))
    stamp = os.path.join(TARGET, 'stamps', os.path.basename(out) + '-aars')
    if stamp_ok(stamp, key):
        return
    import io
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    unpack_jar(io.BytesIO(z.read(name)), out)
    write(stamp, key)


# ---------------------------------------------------------------- 2. resources

def api_level(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return int(m.group(1)) if m else 0


def expand_macros(res_dir):
    """aapt1 has no <macro>: replace each @macro/name by its value and drop the macros."""
    macros = {}
    pattern = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
    for folder in os.listdir(res_dir):
        if folder.startswith('values'):
            for f in os.listdir(os.path.join(res_dir, folder)):
                path = os.path.join(res_dir, folder, f)
                text = open(path, encoding='utf-8').read()
                found = pattern.findall(text)
                if found:
                    macros.update({k: v.strip() for k, v in found})
                    write(path, pattern.sub('', text))
    if not macros:
        return
    for root, _, files in os.walk(res_dir):
        for f in files:
            if f.endswith('.xml'):
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
                if new != text:
                    write(path, new)


def rewrite_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)

    def dimen(m):
        value = m.group(2).strip()
        if re.fullmatch(r'-?[0-9.]+%', value):
            return '<item name="%s" type="dimen" format="fraction">%s</item>' % (m.group(1), value)
        if re.fullmatch(r'-?[0-9.]+', value):
            return '<item name="%s" type="dimen" format="float">%s</item>' % (m.group(1), value)
        return m.group(0)
    return re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*)</dimen>', dimen, text)


def rewrite_layout(text):
    return re.sub(r'="@id/', '="@+id/', text)


def extract_res(aar, out):
    """Copies an AAR's res/ for aapt1; returns (manifest package, R.txt text) ."""
    package, rtxt = None, ''
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if 'AndroidManifest.xml' in names:
            m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode('utf-8', 'replace'))
            package = m.group(1) if m else None
        if 'R.txt' in names:
            rtxt = z.read('R.txt').decode('utf-8', 'replace')
        for name in names:
            if not name.startswith('res/') or name.endswith('/'):
                continue
            parts = name.split('/')
            if len(parts) != 3 or api_level(parts[1]) > MAX_API:
                continue
            data = z.read(name)
            dest = os.path.join(out, parts[1], parts[2])
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            if name.endswith('.xml'):
                text = data.decode('utf-8')
                if parts[1].startswith('values'):
                    text = rewrite_values(text)
                elif parts[1].startswith('layout'):
                    text = rewrite_layout(text)
                data = text.encode('utf-8')
            with open(dest, 'wb') as f:
                f.write(data)
    if os.path.isdir(out):
        expand_macros(out)
    return package, rtxt


def parse_rtxt(text):
    symbols = {}
    for line in text.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def r_class(package, symbols, final):
    mod = 'public static final ' if final else 'public static '
    by_type = {}
    for (rtype, name), (jtype, value) in sorted(symbols.items()):
        by_type.setdefault(rtype, []).append((jtype, name, value))
    out = ['/* Generated by build-tools/prepare.py from the linked resource table. */',
           'package %s;' % package, '', 'public final class R {']
    for rtype in sorted(by_type):
        out.append('  public static final class %s {' % rtype)
        for jtype, name, value in by_type[rtype]:
            if jtype == 'int[]':
                value = value.strip()
                out.append('    %sint[] %s = %s;' % (mod, name, value))
            else:
                out.append('    %sint %s = %s;' % (mod, name, value))
        out.append('  }')
    out.append('}')
    return '\n'.join(out) + '\n'


def link_resources(aars, framework):
    res = os.path.join(BASE, 'src', 'main', 'res')
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    manifest = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
    gen = os.path.join(OUT, 'generated-sources', 'r')
    work = os.path.join(OUT, 'aar-res')
    key_src = [framework, manifest] + sorted(aars)
    digest = hashlib.sha1()
    for top in (res, assets):
        for root, dirs, files in os.walk(top):
            dirs.sort()
            for f in sorted(files):
                p = os.path.join(root, f)
                st = os.stat(p)
                digest.update(('%s %d %d\n' % (p, st.st_size, st.st_mtime_ns)).encode())
    for p in key_src:
        if os.path.exists(p):
            digest.update(('%s %d\n' % (p, os.stat(p).st_mtime_ns)).encode())
    key = digest.hexdigest()
    stamp = os.path.join(OUT, 'stamps', 'resources')
    if stamp_ok(stamp, key) and os.path.isdir(gen):
        return

    shutil.rmtree(work, ignore_errors=True)
    libraries = []  # (package, R.txt symbols)
    res_dirs = [res] if os.path.isdir(res) else []
    for aar in aars:
        out = os.path.join(work, aar_key(aar))
        package, rtxt = extract_res(aar, out)
        if os.path.isdir(out):
            res_dirs.append(out)
        if package and rtxt:
            libraries.append((package, parse_rtxt(rtxt)))

    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(OUT, 'resources.ap_')
    symbols_dir = os.path.join(OUT, 'r-symbols')
    os.makedirs(symbols_dir, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-crunch', '--no-version-vectors',
           '-M', manifest, '-I', framework, '-J', gen, '-F', apk,
           '--output-text-symbols', symbols_dir]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit('aapt failed (exit %d)' % result.returncode)

    table = parse_rtxt(open(os.path.join(symbols_dir, 'R.txt')).read())
    app_r_path = os.path.join(gen, *APP_PACKAGE.split('.'), 'R.java')
    if os.path.exists(os.path.join(gen, 'R.java')):  # Debian's aapt writes it without package folders
        os.makedirs(os.path.dirname(app_r_path), exist_ok=True)
        os.replace(os.path.join(gen, 'R.java'), app_r_path)
    app_r = open(app_r_path).read()
    for package in APP_R_PACKAGES:
        write(os.path.join(gen, *package.split('.'), 'R.java'),
              app_r.replace('package %s;' % APP_PACKAGE, 'package %s;' % package, 1))
    merged = {}
    for package, symbols in libraries:
        if package == APP_PACKAGE or package in APP_R_PACKAGES:
            continue
        merged.setdefault(package, {}).update({k: table[k] for k in symbols if k in table})
    for package, symbols in merged.items():
        write(os.path.join(gen, *package.split('.'), 'R.java'), r_class(package, symbols, False))

    write(os.path.join(OUT, 'test-classes', 'com', 'android', 'tools', 'test_config.properties'),
          'android_merged_manifest=%s\nandroid_merged_resources=%s\nandroid_merged_assets=%s\n'
          'android_resource_apk=%s\nandroid_custom_package=%s\n'
          % (manifest, res, assets, apk, APP_PACKAGE))
    write(stamp, key)


# ---------------------------------------------------------------- 3. compile set

def source_root(path):
    for prefix in ('src/main/java/', 'stubs/'):
        if path.startswith(prefix):
            return path[len(prefix):]
    sys.exit('compile-set.txt: %s is neither under src/main/java/ nor stubs/' % path)


def link_compile_set():
    listed, excluded = [], set()
    for raw in open(COMPILE_SET):
        line = raw.split('#', 1)[0].strip()
        if not line:
            continue
        target = excluded if line.startswith('-') else None
        line = line.lstrip('-').strip()
        path = os.path.join(BASE, line)
        files = []
        if os.path.isdir(path):
            for root, _, names in os.walk(path):
                files += [os.path.relpath(os.path.join(root, n), BASE) for n in names
                          if n.endswith(('.java', '.kt'))]
        elif os.path.isfile(path):
            files.append(line)
        else:
            sys.exit('compile-set.txt: no such file or folder: ' + line)
        if target is not None:
            excluded.update(files)
        else:
            listed += files
    out = os.path.join(TARGET, 'compile-src')
    shutil.rmtree(out, ignore_errors=True)
    for rel in listed:
        if rel in excluded:
            continue
        dest = os.path.join(out, source_root(rel))
        if os.path.exists(dest):
            continue
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        os.symlink(os.path.join(BASE, rel), dest)


def main():
    main_cp = read_classpath('cp-main.txt')
    test_cp = read_classpath('cp-test.txt')
    main_aars = [p for p in main_cp if p.endswith('.aar')]
    test_aars = [p for p in test_cp if p.endswith('.aar') and p not in main_aars]
    if RES_ONLY:
        link_resources(main_aars, os.path.join(TARGET, 'tools', 'aapt-framework.jar'))
        return
    unpack_aars(main_aars, os.path.join(TARGET, 'classes'))
    unpack_aars(test_aars, os.path.join(TARGET, 'test-classes'))
    link_resources(main_aars, os.path.join(TARGET, 'tools', 'aapt-framework.jar'))
    link_compile_set()


if __name__ == '__main__':
    main()
