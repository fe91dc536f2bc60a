#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by pom.xml in generate-sources:
# unpack the AARs into the output folder (which is on every class path, where Maven puts no AAR), jetify the one AAR
# built on the old support library, link res/ with Debian's aapt (R for the app and for every
# library package with resources, and the resource APK that Robolectric loads), write BuildConfig
# Robolectric's test_config.properties, and the replacement backend's key.
# Usage: android.sh BUILD_DIR MODE VERSION_NAME
set -euo pipefail
B=$1 MODE=$2 VERSION=$3
HERE=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$B/generated-sources/android
AAR=$B/aar

# The AARs are unpacked once per build folder; res/ is linked on every run.
if [ ! -f "$AAR/.done" ]; then
# sectioned-recyclerview is built on the support library: rewrite it to androidx.
SECTIONED=$B/aars/com.afollestad.sectioned-recyclerview.aar
if [ -f "$SECTIONED" ]; then
  cat > "$B/jetify.jsh" <<JSH
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.*;
var p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
p.transform2(java.util.Set.of(new FileMapping(new java.io.File("$SECTIONED"), new java.io.File("$SECTIONED.jetified"))), true, false);
/exit
JSH
  jshell --class-path "$(ls "$B"/tools/*.jar | grep -v parcelize | tr '\n' ':')" "$B/jetify.jsh" >/dev/null
  mv "$SECTIONED.jetified" "$SECTIONED"
fi

rm -rf "$AAR"
mkdir -p "$AAR" "$B/classes"
for f in "$B"/aars/*.aar; do
  d=$AAR/$(basename "$f" .aar)
  mkdir -p "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$B/classes" -x "META-INF/*.SF" "META-INF/*.RSA" "META-INF/*.DSA" 2>/dev/null || true; done
  # this aapt knows ids in values only as <item type="id">
  [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' {} +
done
touch "$AAR/.done"
fi

rm -rf "$GEN"
mkdir -p "$GEN"
res_args=() packages=()
for d in "$AAR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$HERE/src/main/AndroidManifest.xml" -S "$HERE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$GEN" -F "$B/resources.apk" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" 2>&1 | { grep -v 'nothing matches overlay' || true; }
[ "${PIPESTATUS[0]}" = 0 ]

mkdir -p "$GEN/com/calsatec/mobile"
cat > "$GEN/com/calsatec/mobile/BuildConfig.java" <<JAVA
package com.calsatec.mobile;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.calsatec.mobile";
    public static final String MODE = "$MODE";
    public static final String VERSION_NAME = "$VERSION";
}
JAVA

# The replacement backend (stubs/server) serves HTTPS on loopback with this key; the test JVM trusts it.
if [ ! -f "$B/stub-trust.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -dname CN=localhost -ext SAN=dns:localhost \
    -validity 3650 -storetype PKCS12 -keystore "$B/stub-server.p12" -storepass stubpass -keypass stubpass 2>/dev/null
  keytool -exportcert -alias stub -keystore "$B/stub-server.p12" -storepass stubpass -file "$B/stub.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias stub -file "$B/stub.cer" -storetype PKCS12 -keystore "$B/stub-trust.p12" -storepass stubpass >/dev/null 2>&1
fi

mkdir -p "$B/test-classes/com/android/tools" "$B/assets"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$HERE/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.apk
android_merged_assets=$B/assets
android_custom_package=com.calsatec.mobile
PROPS
