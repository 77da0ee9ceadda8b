#!/usr/bin/env python3
"""Finds which Java files of src/main/java compile together, and rewrites build-excludes.txt to match.

Run from the repository root after `mvn compile` (it reads the library and Kotlin classes in target/classes):
    python3 tools/fixpoint.py          # prints the Java files that would come in or go out
    python3 tools/fixpoint.py --write  # also rewrites build-excludes.txt (Kotlin and *.2.java lines are kept)
javac compiles every Java candidate; files with errors are dropped and the rest compiled again, until none fail.
Kotlin files are not tried: take one out of build-excludes.txt by hand and run mvn compile.
"""
import glob, os, re, shutil, subprocess, sys, tempfile

SRC = 'src/main/java'
ex_lines = [l.strip() for l in open('build-excludes.txt') if l.strip()]
ex = set(ex_lines)
if not os.path.exists('target/cp.txt'):
    subprocess.run(['mvn', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip()

java = sorted(p for p in glob.glob(SRC + '/**/*.java', recursive=True)
              if not p.endswith('.2.java') and not p.endswith('audioengine/R.java'))
stubs = sorted(glob.glob('stubs/*/app/**/*.java', recursive=True))
java_tops = set(os.path.relpath(p, SRC)[:-5] for p in java)
java_tops |= set(re.sub(r'^stubs/[^/]+/app/', '', p)[:-5] for p in stubs)

# library and Kotlin classes only: drop classes compiled from this project's Java sources
libs = tempfile.mkdtemp()
for c in glob.glob('target/classes/**/*.class', recursive=True):
    rel = os.path.relpath(c, 'target/classes')
    top = re.sub(r'\$.*', '', rel[:-6])
    if top in java_tops:
        continue
    os.makedirs(os.path.join(libs, os.path.dirname(rel)), exist_ok=True)
    shutil.copy(c, os.path.join(libs, rel))

cand = set(java)
for it in range(40):
    out = tempfile.mkdtemp()
    with open(out + '/files', 'w') as f:
        f.write('\n'.join(sorted(cand) + stubs))
    r = subprocess.run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-d', out + '/c',
                        '-cp', libs + ':' + cp, '@' + out + '/files'], capture_output=True, text=True)
    shutil.rmtree(out)
    bad = set(m.group(1) for m in re.finditer(r'(?m)^(\S+\.java):\d+: error', r.stderr))
    if bad - cand:
        sys.exit('errors outside the candidates (stubs?):\n' + '\n'.join(sorted(bad - cand)) + '\n' + r.stderr[:3000])
    print(f'iteration {it}: {len(cand)} candidates, {len(bad)} with errors', file=sys.stderr)
    if not bad:
        break
    cand -= bad
shutil.rmtree(libs)

java_ex = set(java) - cand
now_ex = set(l for l in ex if l.endswith('.java') and not l.endswith('.2.java') and not l.endswith('audioengine/R.java'))
for p in sorted(now_ex - java_ex):
    print('in:  ' + p)
for p in sorted(java_ex - now_ex):
    print('out: ' + p)
if '--write' in sys.argv:
    keep = [l for l in ex_lines if not (l.endswith('.java') and l in now_ex)]
    with open('build-excludes.txt', 'w') as f:
        f.write('\n'.join(sorted(set(keep) | java_ex)) + '\n')
