#!/usr/bin/env python3
"""Prepares the Android side of the Maven build (run by pom.xml in the initialize phase).

1. Copies src/main/java and the stand-ins' sources in stubs/ to target/main-src, leaving out the files on pom.xml's exclude list
   (a path ending in / names the files directly in that folder).
2. Puts the classes of every AAR that Maven fetched into target/classes.
3. Compiles src/main/res with each AAR's resources through Debian's aapt, giving the R classes
   (app.fenberen.R and one per library package) and target/resources.ap_ for Robolectric.
"""
import glob, itertools, os, re, shutil, subprocess, sys, zipfile, xml.etree.ElementTree as ET

target, excludes = sys.argv[1], [e.strip() for e in sys.argv[2].split() if e.strip()]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

def excluded(path):
    return path in excludes or os.path.dirname(path) + "/" in excludes

out = os.path.join(target, "main-src")
shutil.rmtree(out, ignore_errors=True)
for root, _, files in itertools.chain(os.walk("src/main/java"), os.walk("stubs")):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), "src/main/java" if root.startswith("src") else "stubs")
        if name.endswith((".kt", ".java")) and not excluded(rel):
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy(os.path.join(root, name), os.path.join(out, rel))

classes, work = os.path.join(target, "classes"), os.path.join(target, "aar")
resdirs, packages = [], []
assets = os.path.join(work, "assets")
os.makedirs(assets, exist_ok=True)
for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
    name = os.path.basename(aar)[:-4]
    dest = os.path.join(work, name)
    if not os.path.exists(os.path.join(dest, ".done")):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as j:
                    j.extractall(classes)
        # Debian's framework-res.apk predates API 31, so resources for 31 and later go.
        for qualified in glob.glob(os.path.join(dest, "res", "*-v3[1-9]*")):
            shutil.rmtree(qualified)
        # This aapt rejects <id name="x"/> and androidx.core's android:lStar attribute.
        for xml in glob.glob(os.path.join(dest, "res", "**", "*.xml"), recursive=True):
            text = open(xml, encoding="utf-8").read()
            fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", fixed)
            fixed = re.sub(r'\s*android:lStar="[^"]*"', "", fixed)
            if fixed != text:
                open(xml, "w", encoding="utf-8").write(fixed)
        if os.path.isdir(os.path.join(dest, "assets")):
            shutil.copytree(os.path.join(dest, "assets"), assets, dirs_exist_ok=True)
        open(os.path.join(dest, ".done"), "w").close()
    if os.path.isdir(os.path.join(dest, "res")) and os.listdir(os.path.join(dest, "res")):
        resdirs.append(os.path.join(dest, "res"))
    manifest = os.path.join(dest, "AndroidManifest.xml")
    if os.path.exists(manifest):
        package = ET.parse(manifest).getroot().get("package")
        if package and package not in packages and package != "app.fenberen":
            packages.append(package)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
# The framework's foregroundServiceType (API 29) has no "microphone" (API 30): aapt gets a copy of
# the manifest without that attribute; Robolectric reads the manifest itself.
manifest = os.path.join(target, "AndroidManifest.xml")
text = open("src/main/AndroidManifest.xml", encoding="utf-8").read()
open(manifest, "w", encoding="utf-8").write(re.sub(r'\s*android:foregroundServiceType="[^"]*"', "", text))
cmd = ["aapt", "package", "-f", "-m", "-M", manifest, "-S", "src/main/res"]
for res in resdirs:
    cmd += ["-S", res]
cmd += ["--auto-add-overlay", "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
        "-A", assets, "--non-constant-id"]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
subprocess.run(cmd, check=True)
shutil.copytree(gen, out, dirs_exist_ok=True)
