"""Reads a file in compile-set.txt's form: a line is a file or a folder (every .java/.kt under it) of
the checkout; a line starting with '-' leaves that file or folder out; '#' starts a comment."""
import os

def expand(path, base):
    listed, excluded = [], set()
    for raw in open(path):
        line = raw.split('#', 1)[0].strip()
        if not line: continue
        ex = line.startswith('-'); line = line.lstrip('-').strip()
        p = os.path.join(base, line); files = []
        if os.path.isdir(p):
            for r, _, ns in os.walk(p):
                files += [os.path.relpath(os.path.join(r, n), base) for n in ns if n.endswith(('.java', '.kt'))]
        elif os.path.isfile(p): files.append(line)
        (excluded.update(files) if ex else listed.extend(files))
    return sorted(set(f for f in listed if f not in excluded))
