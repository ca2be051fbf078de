#!/usr/bin/env python3
"""Writes the README's left-out section: every source file that the compile set does not hold, with why.

usage: build-tools/leftout.py CHECKOUT DROPPED [BUNDLED] > section.md
DROPPED is fixpoint.py's OUT_SET.dropped; BUNDLED (optional) lists bundled-library fragments as
path<TAB>library<TAB>reason."""
import collections, os, re, sys
from compile_set import expand as expand_in
base, dropped_path = sys.argv[1], sys.argv[2]
bundled = {}
if len(sys.argv) > 3 and os.path.exists(sys.argv[3]):
    for line in open(sys.argv[3]):
        p = line.rstrip('\n').split('\t')
        if len(p) >= 3: bundled[p[0]] = (p[1], p[2])
def expand(path):
    return expand_in(path, base)
inset = set(expand(os.path.join(base, "compile-set.txt")))
allf = set()
for top in ('src/main/java', 'stubs'):
    for r, _, ns in os.walk(os.path.join(base, top)):
        allf.update(os.path.relpath(os.path.join(r, n), base) for n in ns if n.endswith(('.java', '.kt')))
reasons = {}
for line in open(dropped_path):
    p = line.rstrip('\n').split('\t', 1)
    if len(p) == 2: reasons[p[0]] = p[1]
def why(f):
    if f in bundled: return 'bundled %s fragment: %s' % bundled[f]
    r = reasons.get(f, '')
    m = re.search(r"Unresolved reference '(\w+)'|cannot find symbol|names missing class (\w+)|symbol:\s+class (\w+)", r)
    if m and (m.group(1) or m.group(2) or m.group(3)):
        return 'waits on `%s`, not written yet' % (m.group(1) or m.group(2) or m.group(3))
    if r.startswith('cannot find symbol') or r.startswith('cannot access'):
        return 'waits on a class or member that is not written yet'
    if r: return 'does not compile yet: ' + r.replace('`', "'")[:90]
    return 'waits on files that do not compile yet'
groups = collections.defaultdict(list)
for f in sorted(allf - inset):
    groups[why(f)].append(f)
out = ['## Left out of the build', '',
       '%d of %d source files compile (`compile-set.txt`); the %d below are left out, each with why. '
       'Most wait on a class or member that is not written yet; the parts join the build as they compile.' % (
           len(inset & allf), len(allf), len(allf - inset)), '']
for reason, files in sorted(groups.items(), key=lambda kv: (-len(kv[1]), kv[0])):
    by_dir = collections.defaultdict(list)
    for f in files:
        d, _, n = f.replace('src/main/java/', '').rpartition('/')
        by_dir[d].append(n.rsplit('.', 1)[0])
    names = '; '.join('%s/{%s}' % (d, ', '.join(ns)) for d, ns in sorted(by_dir.items()))
    out.append('- %s (%d): %s' % (reason, len(files), names))
print('\n'.join(out))
