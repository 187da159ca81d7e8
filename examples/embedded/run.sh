#!/bin/sh
# Runs melmedor embedded under a parent application (build first: mvn -q -DskipTests package).
# The parent's installation is a temporary folder with the shipped resources; the project is
# CompileTest's small project written there.
set -e
cd "$(dirname "$0")/../.."
home=$(mktemp -d)
mkdir -p "$home/dist/melmedor" && cp -r dist/melmedor/resource "$home/dist/melmedor/"
printf 'a' > "$home/a.jar"
cat > "$home/hello.melmedor" <<'XML'
<melmedor>
  <application name="Hello World" />
  <executable name="hello" outputDirectory="out" />
  <java mainClass="com.example.Hello"><classPath><archive path="a.jar" /></classPath></java>
</melmedor>
XML
mkdir -p target/examples/embedded
cp="target/classes:$(cat target/classpath.txt):/usr/share/java/jargs.jar"
javac -d target/examples/embedded -cp "$cp" examples/embedded/EmbeddedExample.java
java -Dmelmedor.dontSaveConfig=true -cp "target/examples/embedded:$cp" EmbeddedExample "$home" "$home/hello.melmedor"
ls -l "$home/out"
