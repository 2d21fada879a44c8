#!/bin/sh
set -e
mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
cd target
for aar in aar/*.aar; do
  unzip -qo $aar -d ${aar%.aar}
  unzip -qo ${aar%.aar}/classes.jar -d classes
done
sed -i 's/<id name/<item type="id" name/; s/"android:lStar"/"android_lStar" format="float"/' aar/*/res/values/values.xml
rm -rf gen
mkdir -p gen/com/solneto/wordtovoice/databinding classes/com/android/tools
aapt package -f -m --auto-add-overlay -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $(ls -d aar/*/res | sed 's/^/-S /') \
  -I /usr/share/android-framework-res/framework-res.apk -F app.ap_ --min-sdk-version 21 --target-sdk-version 32 \
  --extra-packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | paste -sd:)
echo android_resource_apk=target/app.ap_ > classes/com/android/tools/test_config.properties
for layout in ../src/main/res/layout/*.xml; do
  class=$(basename $layout .xml | sed 's/\(^\|_\)\(.\)/\u\2/g')Binding
  (echo "package com.solneto.wordtovoice.databinding; public class $class { static android.view.View root;"
  sed -n 's/^ *<\([^ ]*\) .*"@+id\/\([a-z_]*\)".*/public \1 \2 = root.findViewById(com.solneto.wordtovoice.R.id.\2);/p' $layout |
    sed 's/^public \([A-Z]\)/public android.widget.\1/; :a; s/^\([^=]*\)_\(.\)/\1\u\2/; ta'
  echo "public static $class bind(android.view.View view) { root = view; return new $class(); } }"
  ) > gen/com/solneto/wordtovoice/databinding/$class.java
done
