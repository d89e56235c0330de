#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar and runs Debian's aapt once
# over the app's resources and theirs: it writes every R class (the app's, its library's and each
# AAR's) to target/generated-sources/r and the resource APK that Robolectric reads to
# target/resources.ap_. Usage: prepare.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")/../.."
FRAMEWORK="$1"
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
RES_ARGS=(-S src/main/res)
PACKAGES=(cn.brisarex.library)
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-unpacked/$name"
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test, brought by Robolectric) go on the test class path alone.
    out="$T/classes"
    case "$name" in androidx.*) out="$T/test-classes" ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        # unzip exits 11 when a jar has no META-INF to leave out.
        [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
    done
    [ "$out" = "$T/test-classes" ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PACKAGES+=("$pkg")
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSETS[@]}" \
    -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
