#!/usr/bin/env python3
"""Android steps of the Maven build (no Android SDK here).

1. Unpacks each AAR dependency (copied to target/aars by maven-dependency-plugin): its classes.jar and
   libs/*.jar go into target/classes (test-only AARs into target/test-classes), its res/ is kept for aapt.
2. Runs Debian's aapt over src/main/AndroidManifest.xml, src/main/res and the AARs' res/, and the assets of
   src/main/assets and of the libraries' jars and AARs: R.java for the app and the packages that import their
   own R, and the resources apk that Robolectric reads.
3. Writes each library's R from its own R.txt with the final ids of the app's symbols.
4. Writes com/android/tools/test_config.properties for Robolectric.
5. Empties target/build-src, which maven-resources-plugin fills next.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.dalmevio.chowglorious"
OWN_R_PACKAGES = ["com.dorrovo.base", "com.garmetix.dzpdf", "com.tencent.qcloud.tim.uikit"]
TEST_ONLY_GROUPS = ("androidx.test",)


def unpack_aars(target):
    aars = os.path.join(target, "aars")
    out = os.path.join(target, "aar-unpacked")
    libs = []
    if not os.path.isdir(aars):
        return libs
    for name in sorted(os.listdir(aars)):
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aars, name)
        base = name[:-4]
        dest = os.path.join(out, base)
        classes = os.path.join(target, "test-classes" if base.startswith(TEST_ONLY_GROUPS) else "classes")
        stamp = os.path.join(classes, ".aars", base)
        fresh = not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar)
        if fresh:
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                        z.extract(entry, dest)
                    elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        jar = z.extract(entry, dest)
                        with zipfile.ZipFile(jar) as j:
                            for member in j.namelist():
                                if member.endswith("/") or (member.startswith("META-INF/")
                                                           and not member.endswith(".kotlin_module")):
                                    continue
                                j.extract(member, classes)
            os.makedirs(os.path.dirname(stamp), exist_ok=True)
            open(stamp, "w").close()
        if base.startswith(TEST_ONLY_GROUPS):
            continue
        manifest = os.path.join(dest, "AndroidManifest.xml")
        package = None
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
            package = m.group(1) if m else None
        libs.append((base, dest, package))
    return libs


def merge_assets(basedir, target, libs):
    """The assets/ that the libraries' jars (listed in target/jars.classpath) and AARs carry, with
    src/main/assets over them, in one folder as an Android build merges them."""
    out = os.path.join(target, "merged-assets")
    shutil.rmtree(out, ignore_errors=True)
    listed = os.path.join(target, "jars.classpath")
    archives = open(listed, encoding="utf-8").read().strip().split(os.pathsep) if os.path.exists(listed) else []
    archives += [os.path.join(target, "aars", base + ".aar") for base, _, _ in libs]
    for archive in archives:
        if archive.endswith((".jar", ".aar")) and os.path.isfile(archive):
            with zipfile.ZipFile(archive) as z:
                for entry in z.namelist():
                    if entry.startswith("assets/") and not entry.endswith("/"):
                        z.extract(entry, out)
    assets = os.path.join(basedir, "src", "main", "assets")
    if os.path.isdir(assets):
        shutil.copytree(assets, os.path.join(out, "assets"), dirs_exist_ok=True)
    return os.path.join(out, "assets")


def run_aapt(basedir, target, libs):
    gen = os.path.join(target, "generated-sources", "r")
    symbols = os.path.join(target, "aapt-symbols")
    os.makedirs(gen, exist_ok=True)
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "-J", gen,
           "-M", os.path.join(basedir, "src", "main", "AndroidManifest.xml"),
           "--auto-add-overlay", "-I", FRAMEWORK,
           "-F", os.path.join(target, "resources.ap_"),
           "--output-text-symbols", symbols,
           "--extra-packages", ":".join(OWN_R_PACKAGES)]
    res = os.path.join(basedir, "src", "main", "res")
    if os.path.isdir(res):
        cmd += ["-S", res]
    for _, dest, _ in libs:
        lib_res = os.path.join(dest, "res")
        if os.path.isdir(lib_res) and os.listdir(lib_res):
            cmd += ["-S", lib_res]
    assets = merge_assets(basedir, target, libs)
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return gen, os.path.join(symbols, "R.txt")


def parse_symbols(path):
    table = {}
    for line in open(path, encoding="utf-8"):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_rs(gen, app_symbols, libs):
    skip = set(OWN_R_PACKAGES) | {APP_PACKAGE}
    done = set()
    for _, dest, package in libs:
        rtxt = os.path.join(dest, "R.txt")
        if not package or package in skip or package in done or not os.path.exists(rtxt):
            continue
        done.add(package)
        types = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) != 4 or (parts[1], parts[2]) not in app_symbols:
                continue
            kind, value = app_symbols[(parts[1], parts[2])]
            java_type = "int[]" if kind == "int[]" else "int"
            types.setdefault(parts[1], []).append("    public static %s %s = %s;" % (java_type, parts[2], value))
        out_dir = os.path.join(gen, *package.split("."))
        os.makedirs(out_dir, exist_ok=True)
        with open(os.path.join(out_dir, "R.java"), "w", encoding="utf-8") as f:
            f.write("/* Written by scripts/android_build.py from the library's R.txt. */\n")
            f.write("package %s;\n\npublic final class R {\n" % package)
            for t in sorted(types):
                f.write("  public static final class %s {\n%s\n  }\n" % (t, "\n".join(types[t])))
            f.write("}\n")


def write_test_config(basedir, target):
    folder = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(basedir, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


def main():
    basedir, target = sys.argv[1], sys.argv[2]
    # build-src is copied anew right after this step (maven-resources-plugin), less the pom's exclusion list
    shutil.rmtree(os.path.join(target, "build-src"), ignore_errors=True)
    libs = unpack_aars(target)
    gen, symbols = run_aapt(basedir, target, libs)
    write_library_rs(gen, parse_symbols(symbols), libs)
    write_test_config(basedir, target)


if __name__ == "__main__":
    main()
