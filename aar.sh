#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory.
# In : target/aar/main.txt, target/aar/test.txt - the AARs Maven resolved (dependency:build-classpath)
# Out: AAR classes in target/classes (test-scope AARs in target/test-classes); R.java for the app and
#      for every library package in target/generated-sources/r; the resource APK target/app.ap_;
#      Robolectric's com/android/tools/test_config.properties pointing at them.
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
X=target/aar/x R=target/generated-sources/r
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "aar.sh: installing aapt android-framework-res unzip" >&2
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
rm -rf "$X" "$R"; mkdir -p "$X" "$R" target/classes target/test-classes/com/android/tools

# 1. unpack every AAR (in Maven's order: it is also the resource overlay order) and put its
#    classes.jar (+ libs/*.jar) on the class path
RES=(-S src/main/res) LIBS=()
unpack() { # $1 list file written by build-classpath, $2 classes dir
  local aar d j list=()
  IFS=: read -ra list < "$1" || true
  for aar in "${list[@]}"; do
    d=$X/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" || [ $? = 1 ]; fi  # 1 = warning, e.g. empty jar
    done
    if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then LIBS+=("$d"); fi           # the library refers to its own R class
  done
}
unpack target/aar/main.txt target/classes
unpack target/aar/test.txt target/test-classes
rm -f target/classes/META-INF/MANIFEST.MF target/test-classes/META-INF/MANIFEST.MF

# 2. make AAPT2-era library resources digestible for aapt v1 (API-29 framework-res)
find "$X" -path '*/res/*' -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -prune -exec rm -rf {} +
find "$X" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$X" -path '*/res/*/*.xml' ! -path '*/res/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

# 3. one aapt run: merged resource table -> app R.java, R.txt with the final ids, resource APK
ASSETS=(); if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" -J "$R" --output-text-symbols target/aar -F target/app.ap_

# 4. an R class per library package: its own symbols (its R.txt) with the final ids (target/aar/R.txt)
declare -A SYMS=()
for d in "${LIBS[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ "$p" != "$PKG" ]; then SYMS[$p]+=" $d/R.txt"; fi
done
for p in "${!SYMS[@]}"; do
  mkdir -p "$R/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { id[$2 " " $3] = $0; next }                 # final ids of the whole app
    ($2 " " $3) in id && !seen[$2 " " $3]++ {
      v = id[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]
          print "}" }' target/aar/R.txt ${SYMS[$p]} > "$R/${p//.//}/R.java"
done

# 5. tell Robolectric where the manifest, the resource APK and the assets are
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/app.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PKG
EOF
echo "aar.sh: ${#SYMS[@]} library R classes, $((${#RES[@]} / 2)) res dirs -> target/app.ap_"
