#!/usr/bin/env python3
"""Android step of the Maven build (run by maven-antrun-plugin in generate-sources).

Unpacks each AAR that maven-dependency-plugin copied to target/aar-files, merges its classes.jar
(and libs/*.jar) into target/classes, copies its res/, mends what Debian's aapt (v1) can't read, merges the AAR
manifests into the app's, links everything with aapt into target/resources.ap_ and writes R.java for
the app, the SDK packages and every AAR package. Finally it writes Robolectric's test_config.
Usage: android-build.py <basedir>
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

BASE = os.path.abspath(sys.argv[1])
TARGET = os.path.join(BASE, 'target')
AAR_FILES = os.path.join(TARGET, 'aar-files')
AARS = os.path.join(TARGET, 'aar')
CLASSES = os.path.join(TARGET, 'classes')
MENDED = os.path.join(TARGET, 'res-mended')
GEN = os.path.join(TARGET, 'generated-sources', 'r')
APK = os.path.join(TARGET, 'resources.ap_')
MANIFEST = os.path.join(TARGET, 'AndroidManifest.xml')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'ch.privirix.threesixty.app'
OWN_PACKAGES = ['com.gallazaSdk', 'io.beltefen.mobilinqsdk']
PLACEHOLDERS = {'applicationId': APP_PACKAGE, 'appAuthRedirectScheme': APP_PACKAGE}
ANDROID = 'http://schemas.android.com/apk/res/android'
TOOLS = 'http://schemas.android.com/tools'
LSTAR = 16844359
GENERIC_FORMAT = 'reference|string|color|dimension|boolean|integer|float|fraction'


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def unpack():
    """Unpacks each AAR once, and its jars into target/classes."""
    for f in sorted(os.listdir(AAR_FILES)) if os.path.isdir(AAR_FILES) else []:
        d = os.path.join(AARS, f[:-len('.aar')])
        if os.path.isdir(d) and os.path.getmtime(d) >= os.path.getmtime(os.path.join(AAR_FILES, f)):
            continue
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(os.path.join(AAR_FILES, f)) as z:
            z.extractall(d)
        for root, _, files in os.walk(d):
            for j in files:
                if j.endswith('.jar') and (j == 'classes.jar' or os.path.basename(root) == 'libs'):
                    with zipfile.ZipFile(os.path.join(root, j)) as z:
                        z.extractall(CLASSES)


def libraries():
    """(name, dir, package) of each unpacked AAR, sorted by name."""
    out = []
    for name in sorted(os.listdir(AARS)) if os.path.isdir(AARS) else []:
        d = os.path.join(AARS, name)
        manifest = os.path.join(d, 'AndroidManifest.xml')
        if not os.path.isfile(manifest):
            continue
        package = re.search(r'package="([^"]+)"', read(manifest)).group(1)
        out.append((name, d, package))
    return out


def values_files(res):
    for folder in sorted(os.listdir(res)):
        if folder.startswith('values'):
            for f in sorted(os.listdir(os.path.join(res, folder))):
                if f.endswith('.xml'):
                    yield os.path.join(res, folder, f)


def too_new(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return m is not None and int(m.group(1)) > 29


def copy_res(libs):
    """Copies every AAR's res/, dropping comments and folders for API levels above 29."""
    shutil.rmtree(MENDED, ignore_errors=True)
    dirs = []
    for name, d, _ in libs:
        res = os.path.join(d, 'res')
        if not os.path.isdir(res) or not os.listdir(res):
            continue
        dst = os.path.join(MENDED, name)
        for folder in sorted(os.listdir(res)):
            if too_new(folder):
                continue
            for f in sorted(os.listdir(os.path.join(res, folder))):
                src = os.path.join(res, folder, f)
                out = os.path.join(dst, folder, f)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if f.endswith('.xml'):
                    write(out, re.sub(r'<!--.*?-->', '', read(src), flags=re.S))
                else:
                    shutil.copyfile(src, out)
        dirs.append(dst)
    return dirs


STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ATTR_IN_STYLEABLE = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)


def mend_values(dirs):
    files = [f for d in dirs for f in values_files(d)]
    texts = {f: read(f) for f in files}
    macros = {}
    for t in texts.values():
        for name, value in re.findall(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', t, re.S):
            macros[name] = value.strip()
    defined = set()
    for t in texts.values():
        for m in re.finditer(r'<attr\b([^>]*?)(/>|>(.*?)</attr>)', t, re.S):
            attrs = m.group(1)
            name = re.search(r'name="([^"]+)"', attrs).group(1)
            if 'format=' in attrs or (m.group(3) and re.search(r'<(enum|flag)\b', m.group(3))):
                defined.add(name)

    def mend_styleable(m):
        seen = set()
        body = []
        for a in ATTR_IN_STYLEABLE.finditer(m.group(2)):
            name, text = a.group(1), a.group(0)
            if name in seen or name == 'android:lStar':
                continue
            seen.add(name)
            if name.startswith('android:'):
                text = re.sub(r'\s+format="[^"]*"', '', text)
            elif name not in defined and 'format=' not in text and '<enum' not in text and '<flag' not in text:
                text = text.replace('<attr ', f'<attr format="{GENERIC_FORMAT}" ', 1)
                defined.add(name)
            body.append('\n        ' + text)
        return m.group(1) + ''.join(body) + '\n    ' + m.group(3)

    for f, t in texts.items():
        t = re.sub(r'<macro\s+name="[^"]+"\s*>.*?</macro>', '', t, flags=re.S)
        t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
        t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', t)
        t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', t)
        t = re.sub(r'<dimen\s+name="([^"]+)"\s*>([^<]*%)</dimen>',
                   r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
        t = re.sub(r'\s*<item\s+name="android:lStar"[^>]*>[^<]*</item>', '', t)
        t = STYLEABLE.sub(mend_styleable, t)
        write(f, t)
    for d in dirs:
        for folder in os.listdir(d):
            if folder.startswith('values'):
                continue
            for f in os.listdir(os.path.join(d, folder)):
                p = os.path.join(d, folder, f)
                if f.endswith('.xml'):
                    t = read(p)
                    t = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], t)
                    t = re.sub(r'\s+android:lStar="[^"]*"', '', t)
                    t = t.replace('"@id/', '"@+id/')
                    write(p, t)


def merge_manifest(libs):
    """The app's manifest with the <application> children and permissions of every AAR."""
    ET.register_namespace('android', ANDROID)
    ET.register_namespace('tools', TOOLS)
    app = ET.parse(os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')).getroot()
    application = app.find('application')
    key = '{%s}name' % ANDROID
    names = {(e.tag, e.get(key)) for e in list(application) + list(app)}
    for _, d, _ in libs:
        lib = ET.parse(os.path.join(d, 'AndroidManifest.xml')).getroot()
        for e in lib.findall('uses-permission'):
            if ('uses-permission', e.get(key)) not in names:
                names.add(('uses-permission', e.get(key)))
                app.insert(0, e)
        lib_app = lib.find('application')
        for e in list(lib_app) if lib_app is not None else []:
            if e.get('{%s}node' % TOOLS) == 'remove':
                continue
            if (e.tag, e.get(key)) in names:
                # Two libraries declaring one component (e.g. Firebase's ComponentDiscoveryService):
                # its children (the registrars' meta-data) are merged, as the manifest merger does.
                same = next((x for x in application if x.tag == e.tag and x.get(key) == e.get(key)), None)
                if same is not None:
                    have = {(c.tag, c.get(key)) for c in same}
                    same.extend(c for c in e if (c.tag, c.get(key)) not in have)
                continue
            names.add((e.tag, e.get(key)))
            application.append(e)
    text = ET.tostring(app, encoding='unicode')
    text = re.sub(r'\s+tools:[\w]+="[^"]*"', '', text)
    text = re.sub(r'\$\{(\w+)\}', lambda m: PLACEHOLDERS[m.group(1)], text)
    write(MANIFEST, '<?xml version="1.0" encoding="utf-8"?>\n' + text)


def symbols(d):
    """(type, name) pairs an AAR's R.txt lists, or None where it ships none."""
    path = os.path.join(d, 'R.txt')
    if not os.path.isfile(path):
        return None
    return {tuple(line.split()[1:3]) for line in open(path) if len(line.split()) >= 3}


def trim_r(path, keep):
    """Drops aapt's comments and, for a library, the fields its R.txt doesn't list."""
    text = re.sub(r'/\*.*?\*/', '', read(path), flags=re.S)

    def inner(m):
        kind = m.group(2)
        fields = [f.strip() for f in m.group(3).split(';') if f.strip()]
        kept = []
        for f in fields:
            name = re.match(r'public static final int(?:\[\])?\s+(\w+)', f).group(1)
            if keep is None or (kind, name) in keep:
                kept.append('        ' + re.sub(r'\s+', ' ', f) + ';\n')
        return m.group(1) + ''.join(kept) + '\n    }'
    text = re.sub(r'(    public static final class (\w+) \{\n)(.*?)\n    \}', inner, text, flags=re.S)
    write(path, re.sub(r'\n\s*\n', '\n', text))


def add_lstar(path):
    """androidx.core reads ColorStateListItem_android_lStar: aapt v1 (API 29) doesn't know it."""
    text = read(path)
    m = re.search(r'public static final int\[\] ColorStateListItem\s*=\s*\{([^}]*)\};', text)
    if not m:
        return
    values = [int(v.strip(), 16 if v.strip().startswith('0x') else 10) for v in m.group(1).split(',') if v.strip()]
    if LSTAR in values:
        return
    index = sorted(values + [LSTAR]).index(LSTAR)
    fields = re.findall(r'public static (?:final )?int ColorStateListItem_(\w+)\s*=\s*(\d+);', text)
    for name, i in fields:
        if int(i) >= index:
            text = re.sub(r'(int ColorStateListItem_%s\s*=\s*)%s;' % (name, i), r'\g<1>%d;' % (int(i) + 1), text)
    array = ', '.join('0x%08x' % v for v in sorted(values + [LSTAR]))
    text = text.replace(m.group(0), 'public static final int[] ColorStateListItem = { %s };' % array)
    anchor = re.search(r'public static (?:final )?int ColorStateListItem_\w+\s*=\s*\d+;', text)
    text = text[:anchor.start()] + 'public static final int ColorStateListItem_android_lStar = %d;\n    ' % index + text[anchor.start():]
    write(path, text)


def main():
    unpack()
    libs = libraries()
    dirs = copy_res(libs)
    mend_values(dirs)
    merge_manifest(libs)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    packages = [p for name, d, p in libs if os.path.isdir(os.path.join(MENDED, name))]
    extra = ':'.join(dict.fromkeys(OWN_PACKAGES + [p for p in packages if p != APP_PACKAGE]))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-F', APK, '-J', GEN, '--extra-packages', extra,
           '-S', os.path.join(BASE, 'src', 'main', 'res')]
    for d in dirs:
        cmd += ['-S', d]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit(result.returncode)
    keep = {p: symbols(d) for _, d, p in libs}
    for root, _, files in os.walk(GEN):
        for f in files:
            if f == 'R.java':
                package = os.path.relpath(root, GEN).replace(os.sep, '.')
                trim_r(os.path.join(root, f), keep.get(package) if package not in OWN_PACKAGES + [APP_PACKAGE] else None)
                add_lstar(os.path.join(root, f))
    config = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    lines = ['android_resource_apk=' + APK, 'android_merged_manifest=' + MANIFEST,
             'android_custom_package=' + APP_PACKAGE]
    if os.path.isdir(assets):
        lines.append('android_merged_assets=' + assets)
    write(config, '\n'.join(lines) + '\n')


main()
