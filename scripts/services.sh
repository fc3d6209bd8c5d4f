#!/bin/bash
# Starts (or with "stop" stops) the services the program uses on this machine, all on 127.0.0.1:
# MariaDB 3306, Redis 6379, OpenSSH 22, Kafka 9092 (KRaft, controller 9093), GreenMail SMTPS 3465 / IMAP 3143 / POP3 3110.
# Logs and data: /var/tmp/uav-services. The program's JVM trusts GreenMail with
# -Djavax.net.ssl.trustStore=target/services/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit
set -e
cd "$(dirname "$0")/.."
V=/var/tmp/uav-services
T=target/services
mkdir -p $V $T

up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
wait_port() {
  for i in $(seq 180); do up $1 && return; sleep 1; done
  echo "port $1 did not open, see $V" >&2; exit 1
}
stop_pid() {
  local p
  p=$(cat $1 2>/dev/null) && grep -qaE 'java|mariadbd|redis|sshd' /proc/$p/cmdline 2>/dev/null || return 0
  kill $p 2>/dev/null && while kill -0 $p 2>/dev/null; do sleep 1; done
  rm -f $1
}

if [ "$1" = stop ]; then
  for s in greenmail kafka sshd redis mariadb/mariadb; do stop_pid $V/$s.pid; done
  echo "services stopped"; exit 0
fi

missing=$(for p in mariadb-server redis-server openssh-server fonts-wqy-zenhei; do dpkg -s $p >/dev/null 2>&1 || echo $p; done)
if [ -n "$missing" ]; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

if ! up 3306; then
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql >/dev/null
  install -d -o mysql -g mysql /run/mysqld $V/mariadb
  nohup mariadbd --user=mysql --bind-address=127.0.0.1 --port=3306 --pid-file=$V/mariadb/mariadb.pid \
    --log-error=$V/mariadb/mariadb.log </dev/null >/dev/null 2>&1 &
  wait_port 3306
fi
for h in 127.0.0.1 localhost; do
  mysql -uroot -e "CREATE USER IF NOT EXISTS 'uav'@'$h' IDENTIFIED BY 'uav'; GRANT ALL ON \`uav%\`.* TO 'uav'@'$h';"
done

up 6379 || redis-server --daemonize yes --bind 127.0.0.1 --port 6379 --dir $V --pidfile $V/redis.pid --logfile $V/redis.log

id uav >/dev/null 2>&1 || { useradd -m -d /home/uav -s /bin/bash uav; echo uav:uav | chpasswd; }
install -d -o uav -g uav /home/uav/upload
if ! up 22; then
  ssh-keygen -A >/dev/null; install -d /run/sshd
  /usr/sbin/sshd -E $V/sshd.log -o ListenAddress=127.0.0.1 -o PasswordAuthentication=yes -o PidFile=$V/sshd.pid
  wait_port 22
fi

[ $V/cp.txt -nt scripts/kafka/pom.xml ] || mvn -B -q -f scripts/kafka/pom.xml dependency:build-classpath -Dmdep.outputFile=$V/cp.txt 2>/dev/null
GM=$(tr : '\n' <$V/cp.txt | grep greenmail-standalone)
KCP=$(tr : '\n' <$V/cp.txt | grep -v greenmail-standalone | paste -sd:)

if ! up 9092; then
  cat >$V/kafka.properties <<EOF
process.roles=broker,controller
node.id=1
controller.quorum.voters=1@127.0.0.1:9093
listeners=PLAINTEXT://127.0.0.1:9092,CONTROLLER://127.0.0.1:9093
advertised.listeners=PLAINTEXT://127.0.0.1:9092
controller.listener.names=CONTROLLER
listener.security.protocol.map=CONTROLLER:PLAINTEXT,PLAINTEXT:PLAINTEXT
inter.broker.listener.name=PLAINTEXT
log.dirs=$V/kafka
auto.create.topics.enable=true
num.partitions=1
offsets.topic.replication.factor=1
transaction.state.log.replication.factor=1
transaction.state.log.min.isr=1
EOF
  printf 'log4j.rootLogger=INFO, A\nlog4j.appender.A=org.apache.log4j.ConsoleAppender\nlog4j.appender.A.layout=org.apache.log4j.PatternLayout\nlog4j.appender.A.layout.ConversionPattern=[%%d] %%p %%m (%%c)%%n\n' >$V/log4j.properties
  K="java -Dlog4j.configuration=file:$V/log4j.properties -cp $KCP"
  [ -f $V/kafka/meta.properties ] || $K kafka.tools.StorageTool format -t fN9ilgj5Rs-tKAbo2yJLTQ -c $V/kafka.properties \
    >$V/kafka-format.log 2>&1 || { cat $V/kafka-format.log; exit 1; }
  nohup $K -Xmx512m kafka.Kafka $V/kafka.properties \
    </dev/null >$V/kafka.log 2>&1 &
  echo $! >$V/kafka.pid
fi

if ! up 3465; then
  nohup java -Xmx256m -Dgreenmail.setup.test.all -Dgreenmail.hostname=127.0.0.1 -Dgreenmail.auth.disabled \
    -Dgreenmail.api.port=3080 -jar "$GM" </dev/null >$V/greenmail.log 2>&1 &
  echo $! >$V/greenmail.pid
  wait_port 3465
fi
if [ ! -s $T/truststore.jks ]; then
  cp -L "$(dirname "$(readlink -f "$(command -v java)")")/../lib/security/cacerts" $T/truststore.jks
  chmod u+w $T/truststore.jks
  keytool -printcert -rfc -sslserver 127.0.0.1:3465 >$V/greenmail.pem
  keytool -importcert -noprompt -alias greenmail -file $V/greenmail.pem -keystore $T/truststore.jks -storepass changeit >/dev/null 2>&1
fi
wait_port 9092

echo "services up on 127.0.0.1: mariadb 3306 (uav/uav), redis 6379, sshd 22 (uav/uav), kafka 9092, greenmail smtps 3465 imap 3143 pop3 3110; JVM: -Djavax.net.ssl.trustStore=$T/truststore.jks -Djavax.net.ssl.trustStorePassword=changeit"
