#!/usr/bin/env python3
"""Developer tool: compiles, and puts every file that fails to compile on README.md's out-of-build list
(with the compiler's first message as the reason), until the rest compiles.
A file taken off the list comes back onto it only if it still fails. Usage: python3 tools/fixpoint.py [mvn args]"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
README = os.path.join(ROOT, 'README.md')
APP_SRC = os.path.join(ROOT, 'target', 'app-src') + '/'
BEGIN, END = '<!-- BEGIN out-of-build', '<!-- END out-of-build'
KT = re.compile(r'^\[ERROR\] file://(/[^:]+):(\d+):\d+ (.*)$')
JAVA = re.compile(r'^\[ERROR\] (/[^:]+\.java):\[(\d+),\d+\] (.*)$')


def read_list():
    lines = open(README).read().split('\n')
    b = next(i for i, l in enumerate(lines) if l.startswith(BEGIN))
    e = next(i for i, l in enumerate(lines) if l.startswith(END))
    return lines, b, e


def add(entries):
    lines, b, e = read_list()
    have = {re.match(r'^- `([^`]+)`', l).group(1): l for l in lines[b + 1:e] if l.startswith('- `')}
    for path, msg in entries.items():
        rel = 'src/main/java/' + path
        if rel not in have:
            msg = re.sub(r'\s+', ' ', msg).strip().replace('`', "'")[:140]
            have[rel] = f'- `{rel}` — does not compile yet ({msg})'
    lines[b + 1:e] = [have[k] for k in sorted(have)]
    open(README, 'w').write('\n'.join(lines))


def main():
    for n in range(1, 60):
        p = subprocess.run(['mvn', '-B', '-o', *sys.argv[1:], 'compile'], cwd=ROOT, capture_output=True, text=True)
        out = p.stdout + p.stderr
        if p.returncode == 0:
            print(f'round {n}: compiles'); return
        failed = {}
        for line in out.split('\n'):
            m = KT.match(line) or JAVA.match(line)
            if m and m.group(1).startswith(APP_SRC):
                failed.setdefault(m.group(1)[len(APP_SRC):], f'line {m.group(2)}: {m.group(3)}')
        print(f'round {n}: {len(failed)} files fail', flush=True)
        if not failed:  # a crash in the back end names the class, not the file
            for cls in re.findall(r"declared in ((?:[a-z_][a-z0-9_]*\.)+[A-Z][A-Za-z0-9_]*)", out):
                if failed: break
                for r, _, fs in os.walk(APP_SRC + cls.rsplit('.', 1)[0].replace('.', '/')):
                    for f in fs:
                        if re.search(r'\b(class|object|interface) ' + cls.rsplit('.', 1)[1] + r'\b', open(os.path.join(r, f)).read()):
                            failed[os.path.join(r, f)[len(APP_SRC):]] = 'the Kotlin back end fails on it'
                    break
        if not failed:
            print(out[-4000:]); sys.exit(1)
        add(failed)
    sys.exit('no fixpoint')


main()
