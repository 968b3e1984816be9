package com.vallavel.alliance.sys.providers.interfaces

interface SSOListener
