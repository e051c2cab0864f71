#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AARs onto the class paths, compiles and links the resources with aapt2 against Debian's
# framework-res.apk, writes the library R classes and Robolectric's test config, and copies the app's
# sources (src/main/java + stubs/sdk, less the files the README leaves out of the build) to target/app-src.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
TOOL="java tools/AndroidBuild.java"
mkdir -p $T/aar $T/res-flat $T/classes $T/test-classes $T/generated-sources/r $T/generated-test-sources/r

# 1. AARs: classes.jar (and libs/*.jar) into target/classes (compile scope) or target/test-classes (test only).
for aar in $T/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  if [ -f "$T/aars/main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; touch "$dir/.test"; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  done
  rm -f "$out/module-info.class"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then aapt2 compile --dir "$dir/res" -o "$T/res-flat/$name.zip"; fi
  touch "$dir/.done"
done

# 2. The API 31 attributes that Debian's API 29 framework lacks (lStar for AndroidX, dataExtractionRules for the
#    app's manifest), as a tiny 'android' package; ids as in android.R.attr.
if [ ! -f $T/lstar/lstar.apk ]; then
  mkdir -p $T/lstar/res/values
  cat > $T/lstar/res/values/attrs.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
  <attr name="dataExtractionRules" format="reference"/>
  <public type="attr" name="dataExtractionRules" id="0x0101063e"/>
</resources>
XML
  printf '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n' > $T/lstar/AndroidManifest.xml
  aapt2 compile --dir $T/lstar/res -o $T/lstar/res.zip
  aapt2 link -x -o $T/lstar/lstar.apk --manifest $T/lstar/AndroidManifest.xml $T/lstar/res.zip
fi

# 3. The app's resources, linked last, with the ids of src/main/java/cn/bravovio/learn/R.java.
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
$TOOL stable-ids src/main/java/cn/bravovio/learn/R.java src/main/res $T/stable-ids.txt
$TOOL manifest src/main/AndroidManifest.xml $T/aar $T/AndroidManifest.xml
libs=()
for f in $T/res-flat/*.zip; do [ "$(basename "$f")" = app.zip ] || libs+=(-R "$f"); done
aapt2 link -o $T/resources.apk -I "$FRAMEWORK" -I $T/lstar/lstar.apk --manifest $T/AndroidManifest.xml \
  --auto-add-overlay --stable-ids $T/stable-ids.txt --output-text-symbols $T/R.txt \
  "${libs[@]}" -R $T/res-flat/app.zip
$TOOL r-classes $T/aar $T/R.txt $T/generated-sources/r $T/generated-test-sources/r

# 4. Robolectric finds the app through this file on the test class path.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=cn.bravovio.learn
PROPS

# 5. The sources the compilers see.
rm -rf $T/app-src; mkdir -p $T/app-src
cp -r src/main/java/. $T/app-src/
[ -d stubs/sdk ] && cp -r stubs/sdk/. $T/app-src/
$TOOL left-out README.md | while read -r f; do rm -f "$T/app-src/${f#src/main/java/}"; done
