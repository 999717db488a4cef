# Builds the app's resources with Debian's aapt (v1): R.java for com.smart.scan, for every other package
# the sources import an R from and for each AAR, into target/gen; the resource table into target/resources.ap_.
# The AARs' res/ are copied to target/aarfix first, rewriting aapt2-only syntax that aapt v1 refuses.
import os, re, shutil, subprocess, sys

app = os.path.dirname(os.path.abspath(__file__))
root = os.path.dirname(app)
aar = os.path.join(root, 'aar-prep', 'target', 'aar')
target = os.path.join(app, 'target')
java = os.path.join(root, 'src', 'main', 'java')


def fix(src, dst):
    shutil.copytree(src, dst)
    for d, _, files in os.walk(dst):
        base = os.path.basename(d)
        for f in files:
            p = os.path.join(d, f)
            if not f.endswith('.xml'):
                continue
            s = o = open(p, encoding='utf-8').read()
            if base.startswith('layout'):
                s = s.replace('"@id/', '"@+id/')
            elif base.startswith('values'):
                s = re.sub(r'<id name="([^"]+)"\s*(/>|>\s*</id>)', r'<item type="id" name="\1"/>', s)
                s = re.sub(r'<attr (format="[^"]*" )name="(android:[^"]+)"', r'<attr name="\2"', s)
                s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', s)
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


res_dirs, packages = [], set()
for name in sorted(os.listdir(aar)):
    res = os.path.join(aar, name, 'res')
    if not os.path.isdir(res):
        continue
    fixed = os.path.join(target, 'aarfix', name, 'res')
    if not os.path.isdir(fixed):
        fix(res, fixed)
    res_dirs.append(fixed)
    manifest = open(os.path.join(aar, name, 'AndroidManifest.xml'), encoding='utf-8').read()
    packages.add(re.search(r'package="([^"]+)"', manifest).group(1))

# Packages the sources take an R from; those whose R the sources hold themselves keep theirs.
own = set()
for d, _, files in os.walk(java):
    for f in files:
        text = open(os.path.join(d, f), encoding='utf-8').read()
        packages.update(re.findall(r'\b((?:[a-z][a-z0-9_]*\.)+[a-z][a-z0-9_]*)\.R\b(?!\w)', text))
        if f == 'R.java':
            own.add(re.search(r'package\s+([\w.]+)', text).group(1))
packages = sorted(p for p in packages - own - {'com.smart.scan', 'android'} if not p.startswith(('android.', 'com.android.internal')))

gen = os.path.join(target, 'gen')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
main = os.path.join(root, 'src', 'main')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', os.path.join(main, 'AndroidManifest.xml'),
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', gen,
       '-F', os.path.join(target, 'resources.ap_'), '--extra-packages', ':'.join(packages)]
for d in [os.path.join(main, 'res')] + res_dirs:
    cmd += ['-S', d]
if os.path.isdir(os.path.join(main, 'assets')):
    cmd += ['-A', os.path.join(main, 'assets')]
sys.exit(subprocess.call(cmd))
