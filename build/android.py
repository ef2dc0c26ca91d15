#!/usr/bin/env python3
"""The Android steps of the build, run by Maven before the compiles (there is no Android Gradle plugin):
unpacks the AAR libraries into target/classes, packages all resources with one aapt run (R for the app
and each library, target/resources.ap_), generates the view bindings from the layouts and writes the
Robolectric test config."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(ROOT, 'src/main/assets')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
ANDROID = '{http://schemas.android.com/apk/res/android}'
# Each module's res folder, with the package of its R and bindings.
MODULES = [(os.path.join(ROOT, 'src/main/res'), 'com.torrerix.education'),
           (os.path.join(ROOT, 'src/main/res-component'), 'com.torrerix.component')]


def unpack_aars():
    """Each AAR's classes go to target/classes; its res/ is copied, rewritten for Debian's aapt 1."""
    classes, libs = os.path.join(TARGET, 'classes'), []
    for name in sorted(os.listdir(os.path.join(TARGET, 'aar'))):
        with zipfile.ZipFile(os.path.join(TARGET, 'aar', name)) as aar:
            names = aar.namelist()
            for jar in [n for n in names if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
                path = os.path.join(TARGET, 'aar-jars', name + '-' + jar.replace('/', '-'))
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(aar.read(jar))
                with zipfile.ZipFile(path) as z:
                    z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
            res = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res:
                continue
            package = ET.fromstring(aar.read('AndroidManifest.xml')).get('package')
            out = os.path.join(TARGET, 'aar-res', name[:-4])
            shutil.rmtree(out, ignore_errors=True)
            for n in res:
                data = aar.read(n)
                if n.endswith('.xml'):
                    text = data.decode('utf-8')
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
                    text = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', text)
                    data = text.encode('utf-8')
                path = os.path.join(out, n)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, 'wb') as f:
                    f.write(data)
            libs.append((os.path.join(out, 'res'), package))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    dirs = [d for d, _ in MODULES if os.path.isdir(d)] + [d for d, _ in libs]
    packages = [p for _, p in MODULES[1:]] + sorted({p for _, p in libs})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK, '-J', gen,
           '--extra-packages', ':'.join(packages), '-F', os.path.join(TARGET, 'resources.ap_')]
    for d in dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    subprocess.run(cmd, check=True)


def camel(name, upper):
    parts = [p for p in name.split('_') if p]
    text = ''.join(p[0].upper() + p[1:] for p in parts)
    return text if upper else parts[0][0] + text[1:]  # the first letter keeps its case (id AI gives field AI)


def view_class(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView', 'ViewGroup'):
        return 'android.view.' + tag
    if tag == 'WebView':
        return 'android.webkit.WebView'
    return 'android.widget.' + tag


def layouts():
    """Every layout of every module: name -> (module package, root element)."""
    out = {}
    for res, package in MODULES:
        folder = os.path.join(res, 'layout')
        if os.path.isdir(folder):
            for f in sorted(os.listdir(folder)):
                if f.endswith('.xml'):
                    out[f[:-4]] = (package, ET.parse(os.path.join(folder, f)).getroot())
    return out


def generate_bindings():
    gen = os.path.join(TARGET, 'generated-sources/r')
    all_layouts = layouts()
    for layout, (package, root) in all_layouts.items():
        name = camel(layout, True) + 'Binding'
        fields = []  # (field, type, lookup expression)
        seen = set()
        for el in root.iter():
            vid = el.get(ANDROID + 'id', '')
            if not vid.startswith('@+id/') and not vid.startswith('@id/'):
                continue
            vid = vid.split('/', 1)[1]
            field = camel(vid, False)
            if field in seen:
                continue
            seen.add(field)
            if el is root:
                fields.append((field, view_class(el.tag), 'rootView'))
            elif el.tag == 'include':
                inc = el.get('layout').split('/', 1)[1]
                inc_package = all_layouts[inc][0]
                inc_type = '%s.databinding.%sBinding' % (inc_package, camel(inc, True))
                fields.append((field, inc_type, '%s.bind(rootView.findViewById(%s.R.id.%s))' % (inc_type, package, vid)))
            else:
                fields.append((field, view_class(el.tag), 'rootView.findViewById(%s.R.id.%s)' % (package, vid)))
        root_type = 'android.view.View' if root.tag == 'merge' else view_class(root.tag)
        lines = ['package %s.databinding;' % package, '',
                 '/** Generated by build/android.py from layout/%s.xml. */' % layout,
                 'public final class %s implements androidx.viewbinding.ViewBinding {' % name,
                 '    private final %s rootView;' % root_type]
        lines += ['    public final %s %s;' % (t, f) for f, t, _ in fields]
        lines += ['',
                  '    private %s(android.view.View rootView) {' % name,
                  '        this.rootView = (%s) rootView;' % root_type]
        lines += ['        this.%s = (%s) %s;' % (f, t, e) for f, t, e in fields]
        lines += ['    }', '',
                  '    @Override public %s getRoot() { return rootView; }' % root_type, '',
                  '    public static %s inflate(android.view.LayoutInflater inflater) {' % name,
                  '        return inflate(inflater, null, false);', '    }', '',
                  '    public static %s inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {' % name,
                  '        android.view.View root = inflater.inflate(%s.R.layout.%s, parent, false);' % (package, layout),
                  '        if (attachToParent) parent.addView(root);',
                  '        return bind(root);', '    }', '',
                  '    public static %s bind(android.view.View rootView) {' % name,
                  '        return new %s(rootView);' % name, '    }', '}', '']
        folder = os.path.join(gen, package.replace('.', '/'), 'databinding')
        os.makedirs(folder, exist_ok=True)
        with open(os.path.join(folder, name + '.java'), 'w') as f:
            f.write('\n'.join(lines))


def write_test_config():
    folder = os.path.join(TARGET, 'test-classes/com/android/tools')
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (os.path.join(TARGET, 'resources.ap_'), MANIFEST, MODULES[0][1]))


if __name__ == '__main__':
    libraries = unpack_aars()
    run_aapt(libraries)
    generate_bindings()
    write_test_config()
