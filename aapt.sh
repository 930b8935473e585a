#!/usr/bin/env bash
# Android part of the build, run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin:list wrote the resolved AARs to target/aar-list.txt.
# Needs Debian packages: aapt android-framework-res unzip
#  1. unzips each AAR to target/aars/<groupId>.<artifactId>-<version>/, its classes.jar (+ libs/*.jar)
#     into target/classes (test-scope AARs: target/test-classes), and rewrites aapt2-only syntax in its res/
#  2. aapt v1 links src/main/res + every AAR's res/ against API-29 framework-res.apk into
#     target/resources.ap_ (resource table + compiled manifest = Robolectric's android_resource_apk)
#     and target/generated-sources/r/<app package>/R.java (+ R.txt)
#  3. writes R.java for every AAR package that has resources: the AAR's own R.txt symbol list with the
#     ids the app got (as the Android Gradle plugin does)
# Usage: aapt.sh [project basedir]   (default: the script's folder)
set -euo pipefail
SELF=$(readlink -f "$0")
cd "${1:-$(dirname "$SELF")}"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r
APK=$T/resources.ap_

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# aapt2-only syntax in AAR res/, rewritten for aapt v1:
#  "@id/x" outside values/ -> "@+id/x"   (v1 fails on a forward reference to an id declared later in the file)
#  <id name="x"/>          -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/>   (v1: 'Attribute "android:x" has already been defined')
fix_res() {
  [ -d "$1/res" ] || return 0
  find "$1/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$1/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e '/android:lStar/d' \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
}

# 1. AARs: "groupId:artifactId:aar:version:scope:/path/x.aar" lines
AARS=$(sed -n 's/^ *\([^ :]*:[^ :]*:aar:[^ ]*\).*/\1/p' $T/aar-list.txt | sort)
if [ "$AARS" != "$(cat $T/aars/.list 2>/dev/null)" ]; then
  # first build, or the AAR set changed: start over (stale classes would stay in target/classes)
  rm -rf $T/aars $T/classes $T/test-classes "$GEN" "$APK"
  mkdir -p $T/aars $T/classes $T/test-classes
  while IFS=: read -r g a _ v scope f; do
    [ -n "$f" ] || continue
    d=$T/aars/$g.$a-$v; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out"
    done
    fix_res "$d"
  done <<< "$AARS"
  echo "$AARS" > $T/aars/.list
fi

# 2. aapt, unless nothing it reads changed since the last run
if [ -f "$APK" ] && [ -f "$GEN/R.txt" ] && [ -z "$(find src/main -maxdepth 0 -newer "$APK")" ] && \
   [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml "$SELF" -newer "$APK" 2>/dev/null | head -1)" ]; then
  exit 0
fi
RES=(); LIBS=(); [ -d src/main/res ] && RES=(-S src/main/res)
for d in $T/aars/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  RES+=(-S "$d/res"); LIBS+=("$d")
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
rm -rf "$GEN" "$APK"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --min-sdk-version 21 \
  -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" "${ASSETS[@]}" \
  -J "$GEN" --output-text-symbols "$GEN" -F "$APK" > $T/aapt.log 2>&1 || { cat $T/aapt.log; rm -f "$APK"; exit 1; }

# 3. R.java per library package (AARs sharing a package get the union of their R.txt)
declare -A RTXT
for d in "${LIBS[@]}"; do
  [ -s "$d/R.txt" ] && RTXT[$(pkg_of "$d/AndroidManifest.xml")]+=" $d/R.txt"
done
for pkg in "${!RTXT[@]}"; do
  dir=$GEN/${pkg//.//}; mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; jt[$2 " " $3] = $1; next }
    { k = $2 " " $3; if (!(k in val) || seen[k]++) next
      v = val[k]; if (jt[k] == "int[]") { gsub(/[{}]/, "", v); v = "{" v "}" }
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " v ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' "$GEN/R.txt" ${RTXT[$pkg]} > "$dir/R.java"
done
