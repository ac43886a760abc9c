#!/usr/bin/env bash
# usage: aapt.sh TARGET_DIR FRAMEWORK_RES_APK JETIFIER_CLASSPATH   (reads TARGET_DIR/aars.txt)
# Puts each AAR's classes on the class path (target/classes), and makes R for the app and every
# library from one aapt run over src/main/res and the AARs' res/ folders.
set -euo pipefail
T=$1; FW=$2; JCP=$3
APP=$(cd "$T/.." && pwd)
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aar"; mkdir -p "$GEN" "$T/aar" "$T/classes"
res=(); pkgs=(); n=0
IFS=: read -r -a aars < "$T/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  n=$((n+1)); d=$T/aar/$(printf %03d $n)-$(basename "$aar" .aar)
  # An AAR still built on the support library gets its references rewritten to AndroidX first.
  unzip -p "$aar" classes.jar > "$T/aar/classes.jar" 2>/dev/null || true
  if [ -s "$T/aar/classes.jar" ] && grep -aqE 'android/support/(annotation|design|v7|v4/(view|widget|content))/' \
      <(unzip -p "$T/aar/classes.jar"); then
    java -cp "$JCP" "$APP/tools/Jetify.java" "$aar" "$T/aar/$(basename "$aar")"
    aar=$T/aar/$(basename "$aar")
  fi
  unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    if grep -rqs '<macro ' "$d/res"; then
      grep -rhso '<macro name="[^"]*">[^<]*</macro>' "$d/res" \
        | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1\\b~\2~g#' > "$d/macros.sed"
      for pass in 1 2; do find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" {} +; done
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E '/<macro name=/d' {} +
    fi
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')")
  fi
done
# The app's own modules share the one res/ tree.
pkgs+=(com.jalvetec.laihuacommon com.jalvetec.laihuapublic com.jalvetec.modulevideo com.yalantis.ucrop)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$APP/src/main/assets" ] && assets=(-A "$APP/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$APP/src/main/AndroidManifest.xml" \
  -S "$APP/src/main/res" "${res[@]}" "${assets[@]}" -I "$FW" \
  --extra-packages "$extra" -J "$GEN" -F "$T/resources.ap_"
find "$GEN" -name R.java -exec sed -i -E \
  's#^([[:space:]]*)public static (final )?int ColorStateListItem_lStar ?= ?([0-9]+);#&\n\1public static \2int ColorStateListItem_android_lStar = \3;#' {} +
