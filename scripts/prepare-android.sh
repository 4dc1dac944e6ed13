#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml): unpacks the AARs that
# dependency:copy-dependencies left in target/aar, puts their classes into target/classes,
# makes every R class with one aapt run, builds the config-lib stand-in and writes the
# configuration through which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-unpacked $T/classes $T/generated-sources/r $T/r-new $T/native $T/classes/com/android/tools

# 1. AARs: unpack once each, patch what aapt v1 can't read, put their classes on the class path.
res_args=(); packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar-unpacked/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; (cd "$dir" && jar xf "../../../$aar")
    [ -d "$dir/res" ] && {
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -path '*values*' -name '*.xml' -exec perl -0pi -e 's#<attr format="[^"]*" (name="android:)#<attr $1#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g' {} +
      find "$dir/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    }
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && unzip -qo "../../$j" -x 'META-INF/*' 2>/dev/null || true)
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# 2. One aapt run makes every R class with the same ids; only changed files are copied on.
extra="com.galsatro.anipaymodule:com.galsatro.quran:com.bradetro.appmodule:com.bradetro.tiketmodule"
for p in "${packages[@]}"; do extra="$extra:$p"; done
rm -rf $T/r-new && mkdir -p $T/r-new
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "$extra" -J $T/r-new -F $T/app.ap_
(cd $T/r-new && find . -name R.java) | while read -r f; do
  mkdir -p "$(dirname "$T/generated-sources/r/$f")"
  if ! cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f"; then
    cp "$T/r-new/$f" "$T/generated-sources/r/$f"
    rm -rf $T/test-classes   # tests inline the ids: recompile them with the new ones
  fi
done

# 3. The config-lib stand-in, with the stand-in backend's keys.
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" \
  -DSECRET_KEY="\"$(cat stubs/server/keys/secret.txt)\"" \
  -DRSA_PUBLIC_KEY="\"$(cat stubs/server/keys/public.b64)\"" \
  -o $T/native/libconfig-lib.so stubs/config-lib/config-lib.c

# 4. Where Robolectric finds the manifest and the resources.
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.galsatro.paybmt
EOF
