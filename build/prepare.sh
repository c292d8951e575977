#!/usr/bin/env bash
# Generate-sources step: unpacks the AARs (classes.jar into the classes dir), links the resources with
# Debian's aapt into R.java for every package the code imports and the resource apk Robolectric reads,
# and lays generated-sources/app: links to every source of src/main/java not in compile-excludes.txt
# (or listed in the optional file given as the second argument). A third argument names a resource
# folder laid over src/main/res (the debug build's src/debug/res).
set -euo pipefail
cd "$(dirname "$0")/.."
t=${1:-target}; try=${2:-}; ov=${3:-}; mkdir -p $t/generated-sources/r $t/classes
res=(); pk=(com.jalvolia.wynkplayer com.dalvetix.data app.player.base base.core.common com.delight.pushlibrary)
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -qo "$j"); done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml ${ov:+-S "$ov"} -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
# The libraries' R classes are compiled here, so that Kotlin reads those packages from class files alone.
lib=$(cd $t/generated-sources/r && find . -name R.java | grep -vE '^\./(com/dalvetix|com/jalvolia|app/player/base|base/core/common|com/delight)/' || true)
if [ -n "$lib" ]; then (cd $t/generated-sources/r && javac -nowarn -d "$(cd "$OLDPWD/$t" 2>/dev/null || cd "$t"; pwd)/classes" $lib && rm -f $lib); fi
mkdir -p $t/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=%s\n' "$t/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" com.dalvetix.music.video > $t/test-classes/com/android/tools/test_config.properties
app=$t/generated-sources/app; rm -rf $app; mkdir -p $app
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > $t/all-sources.txt
{ grep -v '^#' compile-excludes.txt 2>/dev/null | grep . || true; } > $t/excluded.txt
[ -n "$try" ] && [ -f "$try" ] && { grep -vxF -f "$try" $t/excluded.txt > $t/excluded.tmp || true; mv $t/excluded.tmp $t/excluded.txt; }
if [ -s $t/excluded.txt ]; then grep -vxF -f $t/excluded.txt $t/all-sources.txt || true; else cat $t/all-sources.txt; fi > $t/included-sources.txt
while IFS= read -r f; do mkdir -p "$app/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$app/$f"; done < $t/included-sources.txt
