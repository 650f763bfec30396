#!/usr/bin/env bash
# Makes R (esim.me, esim.me.lpa.library and each library's) and the binary resources that Robolectric reads,
# from src/main/res and the res/ of every unpacked AAR; puts the AARs' classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=esim.me.lpa.library
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] || unzip -qo "$f" -d "$d"
done
for d in $T/aars/*/; do
  if [ -f "$d/classes.jar" ] && [ ! -f "$T/classes/.unzipped-$(basename "$d")" ]; then
    unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true; done
    touch "$T/classes/.unzipped-$(basename "$d")"
  fi
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# Data-binding layouts (<layout> with <data>) go to aapt as a data-binding build leaves them: the wrapper and
# <data> dropped, the root view tagged "layout/<name>_0" (views bound by the *BindingImpl classes carry binding_N).
rm -rf $T/res && cp -r src/main/res $T/res
for f in $T/res/layout*/*.xml; do
  grep -q '<layout[ >]' "$f" || continue
  n=$(basename "$f" .xml)
  perl -0pi -e 's{<layout([^>]*)>\s*(?:<data>.*?</data>\s*)?<([\w.]+)}{<$2$1 android:tag="layout/'"$n"'_0"}s; s{\s*</layout>\s*$}{\n}s' "$f"
done
aapt package -f -m --auto-add-overlay --non-constant-id -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S $T/res -A src/main/assets "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=esim.me
P
