#!/usr/bin/env python3
"""Developer helper: compiles the tree with javac as the pom does and finds what does not compile.

  python3 build/check.py errors [OUT]  compile every source (main + stubs/java), all errors to OUT
  python3 build/check.py excludes      iterate until the compiling set is stable, then write the
                                       failing files into the pom's EXCLUDES block
Needs `mvn generate-sources` run once (AAR classes, R) and target/cp.txt from dependency:build-classpath.
"""
import os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(ROOT)
ALWAYS_OUT = {'src/main/java/com/library/basicslibrary/R.java'}


def sources():
    out = []
    for base in ('src/main/java', 'stubs/java', 'target/generated-sources/r'):
        for d, _, fs in os.walk(base):
            out += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    return sorted(f for f in out if f not in ALWAYS_OUT)


def classpath():
    if not os.path.exists('target/cp.txt'):
        subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                        '-Dmdep.includeScope=compile'], check=True)
    return open('target/cp.txt').read().strip() + ':target/classes'


def javac(files, outdir):
    lombok = [p for p in classpath().split(':') if 'lombok' in p][0]
    with tempfile.NamedTemporaryFile('w', suffix='.txt', delete=False) as f:
        f.write('\n'.join(files))
        lst = f.name
    cmd = ['javac', '--release', '11', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '100000',
           '-XDshould-stop.ifError=FLOW', '-cp', classpath(), '-processorpath', lombok, '-d', outdir, '@' + lst]
    r = subprocess.run(cmd, capture_output=True, text=True)
    return r.stdout + r.stderr


def failing(text):
    return {m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', text, re.M)}


def main():
    mode = sys.argv[1] if len(sys.argv) > 1 else 'errors'
    out = tempfile.mkdtemp()
    if mode == 'errors':
        text = javac(sources(), out)
        dest = sys.argv[2] if len(sys.argv) > 2 else 'target/errors.txt'
        open(dest, 'w').write(text)
        shutil.rmtree(out, ignore_errors=True)
        print(len(failing(text)), 'files with errors; details in', dest)
        return
    files = sources()
    bad = set()
    while True:
        text = javac([f for f in files if f not in bad], out)
        new = failing(text) - bad
        print('round: +%d failing' % len(new), flush=True)
        if not new:
            break
        bad |= new
    bad = sorted(f for f in bad if f.startswith('src/main/java/'))
    pom = open('pom.xml').read()
    a = pom.index('<!-- EXCLUDES-BEGIN')
    a = pom.index('\n', a) + 1
    b = pom.index('            <!-- EXCLUDES-END -->')
    block = ''.join('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):] for f in bad)
    open('pom.xml', 'w').write(pom[:a] + block + pom[b:])
    print(len(bad), 'files excluded')


if __name__ == '__main__':
    main()
