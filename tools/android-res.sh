#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the AARs' classes on the class path, compiles
# the app's and the libraries' resources with Debian's aapt into R.java and the resource apk, and
# tells Robolectric where they are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aar"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r" \
         "$target/generated-test-resources/android/com/android/tools"

unpack() { # $1 aar file, $2 class folder
    local name dir
    name=$(basename "$1" .aar)
    dir="$aars/$name"
    if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects some forms that newer AARs hold.
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
        fi
        touch "$dir/.done"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"
    done
    return 0
}

# stubs/res holds the stand-ins' own ids; com.bigkoo.pickerview is the stand-in package that reads them.
res_args=(-S "$base/src/main/res" -S "$base/stubs/res")
packages=(com.bigkoo.pickerview)
for aar in "$target"/aar-files/main/*.aar; do
    [ -f "$aar" ] || continue
    unpack "$aar" "$target/classes"
    dir="$aars/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
for aar in "$target"/aar-files/test/*.aar; do
    [ -f "$aar" ] && unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
# R is written to a scratch folder and copied over only where it changed: a rewritten R.java
# would make Maven compile every source again, though nothing changed.
rm -rf "$target/r-new" && mkdir "$target/r-new"
aapt package -f -m --auto-add-overlay --custom-package xfkj.fitpro \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${asset_args[@]}" \
    -J "$target/r-new" ${extra:+--extra-packages "$extra"} \
    -F "$target/resources.ap_"
(cd "$target/r-new" && find . -name '*.java') | while read -r file; do
    cmp -s "$target/r-new/$file" "$target/generated-sources/r/$file" \
        || install -D -m 644 "$target/r-new/$file" "$target/generated-sources/r/$file"
done

cat > "$target/generated-test-resources/android/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=xfkj.fitpro
EOF
