package com.calsatec.mobile.utils
