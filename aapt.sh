#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after dependency:copy-dependencies has put every
# resolved AAR into $B/aar/ ($1, default target).
#  1. copies the sources that are built into $B/app-src: src/main/java and stubs/java, less the files that
#     build-excludes.txt names (files left out of the build)
#  2. unpacks each AAR; its classes.jar and libs/*.jar go into $B/classes (=> compile and test class paths)
#  3. Debian's aapt (v1) links (with the assets) src/main/res + stubs/res + every AAR's res/ against framework-res.apk:
#     R.java for the app and for every AAR package that has resources, and $B/resources.ap_
#  4. writes com/android/tools/test_config.properties (Robolectric reads it from the test class path)
set -euo pipefail
cd "$(dirname "$0")"
B=${1:-$PWD/target}
pkg_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }

rm -rf "$B/aar-x" "$B/generated-sources/aapt" "$B/app-src"
mkdir -p "$B/aar-x" "$B/generated-sources/aapt" "$B/classes" "$B/test-classes/com/android/tools" "$B/app-src"
for root in src/main/java stubs/java; do
  if [ -d "$root" ]; then (cd "$root" && find . -name '*.java' -o -name '*.kt') | while read -r f; do
    grep -qxF "$root/${f#./}" build-excludes.txt || { mkdir -p "$B/app-src/$(dirname "$f")"; cp "$root/$f" "$B/app-src/$f"; }
  done; fi
done

res=(-S src/main/res) pkgs=()          # first -S wins: app resources override library ones
if [ -d stubs/res ]; then res+=(-S stubs/res); fi
for a in "$B"/aar/*.aar; do
  d=$B/aar-x/$(basename "$a" .aar)
  mkdir -p "$d" && (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$B/classes" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg_of "$d/AndroidManifest.xml")"); fi
done
rm -rf "$B/aar"

# assets: src/main/assets, plus the two fonts the code loads by name (fonts/hwkt.ttf, fonts/fzy4jw.ttf), which are
# copies of a font the machine has (Debian's fonts-dejavu-core)
rm -rf "$B/assets" && mkdir -p "$B/assets/fonts" && cp -r src/main/assets/. "$B/assets/"
for f in hwkt fzy4jw; do cp /usr/share/fonts/truetype/dejavu/DejaVuSans.ttf "$B/assets/fonts/$f.ttf"; done
assets=(-A "$B/assets")
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$B/generated-sources/aapt" -F "$B/resources.ap_"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$(pkg_of src/main/AndroidManifest.xml)
EOT
