#!/usr/bin/env python3
# The import cycle (README): finds the out-of-build files that the app's start needs (the closure of the
# manifest's components and the Application over a reference graph of src/main/java: imports, same-package
# names, qualified names), and takes them off README.md's out-of-build list so that one compile shows the
# whole block's errors. For a scratch worktree only: never commit that README change.
# usage: python3 tools/cycle.py [--list]   (--list prints the files and changes nothing)
import os, re, sys, collections, json
R='src/main/java/'
files=[]
for d,_,fs in os.walk(R):
    for f in fs:
        if f.endswith(('.kt','.java')): files.append(os.path.join(d,f)[len(R):])
pkg={}; defs=collections.defaultdict(set); text={}
kdecl=re.compile(r'^(?:@[\w.]+(?:\([^)]*\))?\s+)*(?:(?:public|internal|private|protected|data|sealed|abstract|open|enum|inline|value|annotation|const|final|inner|expect|actual|operator|infix|suspend|tailrec|external|lateinit)\s+)*(?:fun\s+interface|class|object|interface|fun|val|var|typealias)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)`?',re.M)
jdecl=re.compile(r'^(?:(?:public|private|protected|static|final|abstract|sealed|non-sealed|strictfp)\s+)*(?:class|interface|enum|record|@interface)\s+(\w+)',re.M)
for f in files:
    t=open(R+f,encoding='utf-8',errors='replace').read(); text[f]=t
    m=re.search(r'^\s*package\s+([\w.`]+)',t,re.M); p=m.group(1).replace('`','') if m else ''
    pkg[f]=p
    names=set(kdecl.findall(t)) if f.endswith('.kt') else set(jdecl.findall(t))
    names.add(os.path.basename(f).rsplit('.',1)[0].split('.')[0])
    for n in names: defs[(p,n)].add(f)
bypkg=collections.defaultdict(dict)
for (p,n),fs in defs.items(): bypkg[p][n]=fs
tok=re.compile(r'\b[A-Za-z_]\w*\b')
graph={}
for f in files:
    t=text[f]; p=pkg[f]; out=set()
    body=re.sub(r'^\s*(import|package)\s.*$','',t,flags=re.M)
    toks=set(tok.findall(body))
    for m in re.finditer(r'^\s*import\s+([\w.`]+)(\.\*)?(?:\s+as\s+(\w+))?',t,re.M):
        path=m.group(1).replace('`','')
        if m.group(2):
            for n,fs in bypkg.get(path,{}).items():
                if n in toks: out|=fs
        else:
            parts=path.split('.')
            for i in range(len(parts)-1,0,-1):
                q='.'.join(parts[:i]); n=parts[i]
                if (q,n) in defs: out|=defs[(q,n)]; break
    for n,fs in bypkg.get(p,{}).items():
        if n in toks: out|=fs
    for m in re.finditer(r'\b((?:[a-z_]\w*\.)+)(\w+)',body):
        q=m.group(1)[:-1]; n=m.group(2)
        if (q,n) in defs: out|=defs[(q,n)]
    out.discard(f); graph[f]=out
out_list=set()
for l in open('README.md'):
    if l.startswith('- `src/main/java/'): out_list.add(l.split('`')[1][len(R):])
man=open('src/main/AndroidManifest.xml').read()
IT='it/ixdevex/centoottantasette/'
roots=[IT+'TimModemApplication.kt']
for c in re.findall(r'android:name="\.([\w.]+)"',man):
    for e in ('.kt','.java'):
        if IT+c.replace('.','/')+e in graph: roots.append(IT+c.replace('.','/')+e)
seen=set(); st=[r for r in roots]
while st:
    f=st.pop()
    if f in seen: continue
    seen.add(f)
    for g in graph.get(f,()):
        if g in out_list and g not in seen: st.append(g)
lines=open('README.md').read().split('\n')
def take(l):
    if not l.startswith('- `src/main/java/'): return False
    f=l.split('`')[1][len(R):]
    if 'in the import cycle' in l: return True
    return f in seen and 'nothing in the tree' not in l and 'copy of a library' not in l and 'nothing calls' not in l
if '--list' in sys.argv:
    for l in lines:
        if take(l): print(l.split('`')[1])
else:
    keep=[l for l in lines if not take(l)]
    open('README.md','w').write('\n'.join(keep))
    print(len(lines)-len(keep),'files of the cycle taken off the list (scratch worktree only)')
