#!/usr/bin/env python3
"""Does for the Maven build what the Android Gradle plugin would: unpacks the AAR dependencies
(classes into target/classes or target/test-classes), links the app's and the AARs' resources with
aapt, writes R for the app and for each library package, BuildConfig, and Robolectric's
test_config.properties."""
import argparse
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
APP_PACKAGE = "com.taldelia.waagent"


def read_classpath(path):
    if not os.path.exists(path):
        return []
    text = open(path).read().strip()
    return [p for p in text.split(os.pathsep) if p.endswith(".aar")]


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for info in z.infolist():
            name = info.filename
            if info.is_dir() or (name.startswith("META-INF/") and not name.endswith(".kotlin_module")):
                continue
            z.extract(info, dest)


def fix_res(res_dir):
    """aapt v1 rejects some aapt2-era files: rewrite them in the unpacked copy."""
    for folder, _, files in os.walk(res_dir):
        values = os.path.basename(folder).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = text
            if values:
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
                new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
                new = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", new)
            else:
                new = new.replace('="@id/', '="@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack(aar, out_dir, classes_dir):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(out_dir, name)
    stamp = os.path.join(dest, ".unpacked")
    if not os.path.exists(stamp):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        if os.path.isdir(os.path.join(dest, "res")):
            fix_res(os.path.join(dest, "res"))
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                extract_jar(jar, classes_dir)
        open(stamp, "w").close()
    return dest


def aar_package(dest):
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def parse_symbols(path):
    """R.txt lines: '<int|int[]> <type> <name> <value>'."""
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return table


def write_library_r(package, names, linked, gen):
    lines = ["package %s;" % package, "", "public final class R {"]
    by_type = {}
    for rtype, name in names:
        value = linked.get((rtype, name))
        if value is None and rtype == "styleable":
            m = re.match(r"(.+)_android_(.+)$", name)
            if m:
                value = linked.get((rtype, m.group(1) + "_" + m.group(2)))
        if value is not None:
            by_type.setdefault(rtype, []).append((name, value))
    for rtype in sorted(by_type):
        lines.append("    public static final class %s {" % rtype)
        for name, (kind, value) in sorted(by_type[rtype]):
            lines.append("        public static %s %s = %s;" % (kind, name, value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(lines) + "\n")


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--target", required=True)
    ap.add_argument("--gen", required=True)
    ap.add_argument("--framework", required=True)
    ap.add_argument("--flavor", default="free")
    ap.add_argument("--debug", default="false")
    args = ap.parse_args()

    target, gen = args.target, args.gen
    if not os.path.exists(args.framework) or not shutil.which("aapt"):
        sys.exit("aapt and %s are needed: apt-get install aapt android-framework-res" % args.framework)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    aar_dir = os.path.join(target, "aar")
    for d in (classes, test_classes, aar_dir, gen):
        os.makedirs(d, exist_ok=True)

    main_aars = read_classpath(os.path.join(target, "aars.txt"))
    test_aars = [a for a in read_classpath(os.path.join(target, "aars-test.txt")) if a not in main_aars]
    libraries = [unpack(a, aar_dir, classes) for a in main_aars]
    for a in test_aars:
        unpack(a, aar_dir, test_classes)

    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    symbols_dir = os.path.join(target, "symbols")
    os.makedirs(symbols_dir, exist_ok=True)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", manifest, "-I", args.framework, "-J", gen,
               "--output-text-symbols", symbols_dir, "-F", os.path.join(target, "resources.ap_")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        command += ["-A", assets]
    for res in [os.path.join(ROOT, "src", "main", "res")] + [os.path.join(l, "res") for l in libraries]:
        if os.path.isdir(res):
            command += ["-S", res]
    subprocess.run(command, check=True)

    linked = parse_symbols(os.path.join(symbols_dir, "R.txt"))
    per_package = {}
    for lib in libraries:
        rtxt = os.path.join(lib, "R.txt")
        if os.path.exists(rtxt):
            package = aar_package(lib)
            if package != APP_PACKAGE:
                per_package.setdefault(package, set()).update(parse_symbols(rtxt).keys())
    for package, names in per_package.items():
        write_library_r(package, names, linked, gen)

    build_config = os.path.join(gen, *APP_PACKAGE.split("."), "BuildConfig.java")
    open(build_config, "w").write(
        "package %s;\n\npublic final class BuildConfig {\n"
        "    public static final boolean DEBUG = %s;\n"
        "    public static final String APPLICATION_ID = \"%s\";\n"
        "    public static final String FLAVOR = \"%s\";\n}\n"
        % (APP_PACKAGE, args.debug, APP_PACKAGE, args.flavor))

    config_dir = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    empty_assets = assets if os.path.isdir(assets) else os.path.join(target, "assets")
    os.makedirs(empty_assets, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_merged_assets=%s\n" % empty_assets)
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
