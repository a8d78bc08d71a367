#!/usr/bin/env bash
# Android resource step for a Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, right after
# dependency:copy-dependencies has put every AAR (compile + test scope) in
# <build dir>/aar-files. It
#   1. unpacks each AAR into <build dir>/aars/<name>/
#   2. unzips each AAR's classes.jar (+ libs/*.jar) into <build dir>/classes,
#      which puts them on the compile and test class path
#   3. runs aapt over the app's res/ and every AAR's res/: R.java for the app
#      and for each AAR package whose R is used by library classes, plus
#      <build dir>/resources.ap_ (binary resources + manifest) for Robolectric
# Usage: android-res.sh <project basedir> <project build dir>
set -euo pipefail

BASE=$1
OUT=$2
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r

for tool in aapt unzip perl; do
  command -v "$tool" >/dev/null || {
    echo "android-res.sh: '$tool' not found: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  }
done
[ -f "$FRAMEWORK_RES" ] || {
  echo "android-res.sh: $FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2
  exit 1
}

rm -rf "$OUT/aars" "$GEN"
mkdir -p "$OUT/aars" "$GEN" "$OUT/classes"

res_args=(-S "$APP_RES")   # aapt: the first -S wins, so app resources override libraries'
aar_packages=()
shopt -s nullglob
for aar in "$OUT"/aar-files/*.aar; do
  dir=$OUT/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$OUT/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # AndroidX >= ~1.3 ships aapt2-only syntax; rewrite it for aapt (v1):
    #   <id name="x"/>                      -> <item type="id" name="x"/>
    #   <attr format=".." name="android:x"> -> <attr name="android:x">  (no redefinition)
    #   forward references "@id/x"          -> "@+id/x"
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find "$dir/res" \( -path '*/layout*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i \
      -e 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$dir/res")
  fi
  aar_packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done
rm -rf "$OUT/aar-files"   # copy-dependencies refills it: no stale AARs after a version change

if LC_ALL=C grep -rlaqF 'android/support/v7/' "$OUT/classes"; then
  echo "android-res.sh: WARNING: library classes still use android.support.v7:" >&2
  LC_ALL=C grep -rlaF 'android/support/v7/' "$OUT/classes" >&2 || true
fi

# An R class is generated for every AAR package whose R some library class uses.
refs=$(LC_ALL=C grep -rhoaE '[A-Za-z0-9_/]+/R\$' "$OUT/classes" | sort -u || true)
extra=""
for pkg in $(printf '%s\n' "${aar_packages[@]}" | sort -u); do
  if grep -qF "${pkg//.//}/R\$" <<<"$refs"; then extra=${extra:+$extra:}$pkg; fi
done

asset_args=()
if [ -d "$APP_ASSETS" ]; then asset_args=(-A "$APP_ASSETS"); fi

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$OUT/resources.ap_"

echo "android-res.sh: resources.ap_ + R for the app and ${extra//:/ }"
