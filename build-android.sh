#!/usr/bin/env bash
# Android resource step for a Maven build (called by exec-maven-plugin in generate-sources).
#   build-android.sh BASEDIR TARGETDIR APP_PACKAGE
# 1. installs Debian's aapt + framework-res.apk (+ unzip) if missing
# 2. unpacks every AAR that maven-dependency-plugin copied to TARGETDIR/aars:
#    classes.jar (and libs/*.jar) -> TARGETDIR/classes (so they are on the compile and test class path;
#    test-only AARs from TARGETDIR/aars-test -> TARGETDIR/test-classes)
#    res/ -> fed to aapt; the AAR manifest's package -> aapt --extra-packages (R class per library)
# 3. aapt package: R.java for the app and every library package -> TARGETDIR/generated-sources/r,
#    binary resources + manifest -> TARGETDIR/resources.ap_
# 4. writes com/android/tools/test_config.properties for Robolectric (binary resources mode) into the
#    test classes, so that tests and the start command find it on their class path
set -euo pipefail
BASEDIR=$(cd "$1" && pwd)
TARGET=$2
APP_PACKAGE=$3
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# ---- 1. tools ---------------------------------------------------------------------------------
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f "$FRAMEWORK_RES" ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
command -v python3 >/dev/null 2>&1 || need+=(python3)
if [ ${#need[@]} -gt 0 ]; then
  echo "[build-android] installing: ${need[*]}"
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${need[@]}" >/dev/null
fi

# ---- 2. AARs ----------------------------------------------------------------------------------
AARS=$TARGET/aars
UNPACKED=$TARGET/aar-unpacked
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
rm -rf "$UNPACKED" "$UNPACKED-test" "$GEN"
mkdir -p "$UNPACKED" "$CLASSES" "$GEN" "$TARGET/assets"

res_args=()
packages=()
shopt -s nullglob
unpack_classes() { # jar dest
  unzip -q -o "$1" -d "$2" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
}
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$UNPACKED/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unpack_classes "$jar" "$CLASSES"
  done
  has_res=; [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && { res_args+=(-S "$dir/res"); has_res=1; }
  # a library needs its own R class if it has resources (R.txt lists them, incl. its deps')
  if [ -n "$has_res" ] || [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$TARGET/assets/"; fi
done
# test-only AARs (androidx.test:monitor from Robolectric, ...): classes onto the test class path
mkdir -p "$TARGET/test-classes"
for aar in "$TARGET/aars-test"/*.aar; do
  [ -f "$AARS/$(basename "$aar")" ] && continue
  dir=$UNPACKED-test/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unpack_classes "$jar" "$TARGET/test-classes"
  done
done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$TARGET/assets/"

# Debian's framework-res.apk is Android 10 (API 29) and aapt is v1; AARs are made for aapt2 and newer
# frameworks. Rewrite the unpacked copies so aapt1 links them (see aapt1-compat.py).
aapt dump resources "$FRAMEWORK_RES" \
  | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' \
  > "$TARGET/framework-attrs.txt"
removed=$(python3 "$BASEDIR/aapt1-compat.py" "$TARGET/framework-attrs.txt" "$UNPACKED"/*/res)

# the keyboard library's R class is made from the app's own res/
packages+=(com.selmelor.inApp_keyboard)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$APP_PACKAGE" | paste -sd: -)

# ---- 3. aapt ----------------------------------------------------------------------------------
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -A "$TARGET/assets" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$TARGET/resources.ap_"

# Styleable entries dropped above (e.g. ColorStateListItem android:lStar, read by androidx.core's
# ColorStateListInflaterCompat) would be missing R fields: alias each to the library's own attribute
# of the same name (ColorStateListItem_android_lStar -> ColorStateListItem_lStar) where there is one.
while read -r styleable attr; do
  [ -n "$styleable" ] || continue
  name=${attr#android:}
  echo "[build-android] framework attr $attr unknown to API 29: aliasing R.styleable.${styleable}_android_${name} to ${styleable}_${name}"
  for r in $(grep -rlE "int ${styleable}_${name} *= *[0-9]+;" "$GEN" || true); do
    grep -qE "int ${styleable}_android_${name} *=" "$r" && continue
    sed -i -E "s#^( *)public static (final )?int ${styleable}_${name} *= *([0-9]+);#&\\n\\1public static \\2int ${styleable}_android_${name} = \\3;#" "$r"
  done
done <<< "$removed"

# ---- 4. Robolectric build-system API config -----------------------------------------------------
CFG=$TARGET/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
EOF
echo "[build-android] $(ls "$AARS"/*.aar | wc -l) AARs, R for ${APP_PACKAGE} + $(echo "$extra" | tr ':' '\n' | wc -l) library packages, $TARGET/resources.ap_"
