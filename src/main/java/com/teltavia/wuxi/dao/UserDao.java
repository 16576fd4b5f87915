package com.teltavia.wuxi.dao;

public class UserDao {
    
}
