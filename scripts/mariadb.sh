#!/usr/bin/env bash
# Installs Debian's MariaDB when it is missing, starts it, and creates the database and the user
# that src/main/resources/config.yml names (MySQL.*), on localhost only.
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null
mariadb -e "CREATE DATABASE IF NOT EXISTS venient;
CREATE USER IF NOT EXISTS 'venient'@'localhost' IDENTIFIED BY 'venient';
GRANT ALL ON venient.* TO 'venient'@'localhost';"
