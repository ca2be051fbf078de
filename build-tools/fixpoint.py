#!/usr/bin/env python3
"""Finds the largest set of files that compiles: compile, leave out the files with errors, repeat.

usage: FP_BASE=<checkout> [FP_PINNED=<list>] build-tools/fixpoint.py CANDIDATES OUT_SET BUILD_DIR
CANDIDATES and FP_PINNED are in compile-set.txt's form (files or folders, '-' leaves out); a pinned file is
never left out. Writes OUT_SET (one file a line, for compile-set.txt) and OUT_SET.dropped (each file left
out with its first error, which build-tools/leftout.py turns into the README's left-out list)."""
import os, re, subprocess, sys
from compile_set import expand as expand_in
BASE = os.environ.get('FP_BASE', os.path.dirname(os.path.dirname(os.path.abspath(__file__))))
cand, out_set, build_dir = sys.argv[1], sys.argv[2], sys.argv[3]

def expand(path):
    return expand_in(path, BASE)


files = expand(cand)
PINNED = set(expand(os.environ['FP_PINNED'])) if os.environ.get('FP_PINNED') else set()
ALL_DECLARED = set()
for _f in files:
    ALL_DECLARED.update(re.findall(r'(?:class|interface|object|enum)\s+(\w+)', open(os.path.join(BASE, _f), encoding='utf-8', errors='replace').read()))
def rel_of(cpath):
    # cpath is under build_dir/compile-src/<pkgpath>
    r = cpath.split('/compile-src/', 1)[1]
    for pre in ('src/main/java/', 'stubs/'):
        if os.path.exists(os.path.join(BASE, pre + r)) and (pre + r) in fileset: return pre + r
    return None
dropped = {}
it = 0
while True:
    it += 1
    fileset = set(files)
    with open(out_set, 'w') as f: f.write('\n'.join(files) + '\n')
    env = dict(os.environ, MAVEN_OPTS=os.environ.get('MAVEN_OPTS', ''))
    subprocess.run(['rm', '-rf', build_dir])  # classes of earlier rounds would hide missing ones
    r = subprocess.run(['mvn', '-B', '-q', '-o', 'compile', '-Dbuild.dir=' + build_dir, '-Dcompile.set=' + out_set],
                       cwd=BASE, capture_output=True, text=True)
    log = r.stdout + r.stderr
    open(out_set + '.log', 'w').write(log)
    if r.returncode == 0:
        print('iteration %d: compiles, %d files' % (it, len(files)), flush=True); break
    bad = {}
    for m in re.finditer(r'\[ERROR\] (?:file://)?(/\S+?/compile-src/\S+?\.(?:kt|java))[:\[](\S*) (.*)', log):
        rel = rel_of(m.group(1))
        if rel and rel not in bad: bad[rel] = m.group(3)[:200]
    if not bad:
        print('iteration %d: failed without file errors; see %s.log' % (it, out_set), flush=True); sys.exit(1)
    # javac stops at a class file it cannot find: drop the files that import it, or name it from its own package
    for fqn in set(re.findall(r'class file for ([\w.]+) not found', log)):
        pkg, _, simple = fqn.rpartition('.')
        pat = re.compile(r'\b%s\b' % re.escape(simple))
        for f in files:
            if f in bad: continue
            t = open(os.path.join(BASE, f), encoding='utf-8', errors='replace').read()
            if fqn in t or (pkg and re.search(r'^package\s+%s\s*;?\s*$' % re.escape(pkg), t, re.M) and pat.search(t)):
                bad[f] = 'needs ' + fqn
    pinned_bad = [f for f in bad if f in PINNED]
    if pinned_bad:
        print('iteration %d: pinned files fail: %s' % (it, pinned_bad), flush=True)
        for f in pinned_bad: del bad[f]
        if not bad: sys.exit(1)
    dropped.update(bad)
    files = [f for f in files if f not in bad]
    print('iteration %d: dropped %d, %d left' % (it, len(bad), len(files)), flush=True)
with open(out_set + '.dropped', 'w') as f:
    for k, v in sorted(dropped.items()): f.write('%s\t%s\n' % (k, v))
