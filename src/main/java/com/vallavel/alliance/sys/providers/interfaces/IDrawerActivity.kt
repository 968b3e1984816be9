package com.vallavel.alliance.sys.providers.interfaces

interface IDrawerActivity
