#!/bin/bash
# Called by pom.xml in target/: unpacks the AARs (classes into target/classes, test AARs into
# target/test-classes), fixes what aapt v1 rejects in their res, makes R and resources.ap_ with aapt,
# and points Robolectric at the manifest and the resource APK.
set -e
base=$1; frameworkRes=$2
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "aar/$n" ] && continue
  mkdir -p "aar/$n"; unzip -qo "$f" -d "aar/$n"
  if [ -d "aar/$n/res" ]; then
    sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' aar/$n/res/values*/*.xml 2>/dev/null || true
    sed -i 's#"@id/#"@+id/#g' aar/$n/res/layout*/*.xml 2>/dev/null || true
  fi
  case $n in monitor-*|espresso-*) out=test-classes;; *) out=classes;; esac
  mkdir -p $out
  for j in aar/$n/classes.jar aar/$n/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/MANIFEST.MF'
  done
done
packages=$(for d in aar/*; do [ -s $d/R.txt ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml; done | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  $(for d in aar/*/res; do echo "-S $d"; done) -I "$frameworkRes" -J src --extra-packages "$packages" -F resources.ap_
mkdir -p test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalrerio.travel\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
