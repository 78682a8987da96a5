#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the support library's AARs onto the class
# path, makes R and the packed resources with Debian's aapt, and tells Robolectric where they are.
set -e
target=$1
base=$(pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
unpack() { # $1 folder of AARs, $2 classes folder
	for aar in "$1"/*.aar; do
		[ -e "$aar" ] || continue
		dir="$target/aar-x/$(basename "$aar" .aar)"
		rm -rf "$dir" && mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		[ ! -f "$dir/classes.jar" ] || unzip -q -o "$dir/classes.jar" -d "$2"
	done
}
unpack "$target/aar" "$target/classes"
# PullToRefresh comes as an apklib (its source and res); its WebView parts use FloatMath, gone from the SDK
rm -rf "$target/pulltorefresh"
unzip -q -o "$target"/apklib/library-*.apklib -d "$target/pulltorefresh" -x '*PullToRefreshWebView*.java'
unpack "$target/test-aar" "$target/test-classes"
mkdir -p "$target/generated-res/raw"
rm -f "$target/generated-res/raw/db_weather"
sqlite3 "$target/generated-res/raw/db_weather" < src/main/sql/db_weather.sql
res="-S src/main/res -S $target/generated-res -S $target/pulltorefresh/res"
for dir in "$target"/aar-x/com.android.support.*; do
	[ -d "$dir/res" ] && res="$res -S $dir/res"
done
aapt package -f -m --auto-add-overlay \
	--extra-packages android.support.compat:com.handmark.pulltorefresh.library \
	-M src/main/AndroidManifest.xml $res -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
PROPS
