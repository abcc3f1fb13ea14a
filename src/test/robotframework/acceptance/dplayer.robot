*** Settings ***
Documentation     DPlayer Bot on the MKV platform stand-in of stubs/, with mkv.jinit naming the source Robot
Library           OperatingSystem
Library           com.selvolix.robot.DPlayerKey    2    Robot    5000    WITH NAME    Main
Library           com.selvolix.robot.DPlayerKey    WITH NAME    Shared
Library           com.selvolix.robot.DPlayerKey    0    Robot    5000    AutoRobot    WITH NAME    Auto
Library           com.selvolix.robot.DPlayerKey    0    Nowhere    300    WITH NAME    Unserved

*** Test Cases ***
Library Config Registers On The Platform
    ${config}=    Main.DPlayer Library Config
    Should Be Equal As Strings    ${config}    [DPlayer Bot, 1.1.3, Load ION API, Yes, DPlayer Source, Robot, Source Timeout, 5000 msec, Start AutoRobot, null]

Second Import Uses The Running Engine And Its Settings
    ${config}=    Shared.DPlayer Library Config
    Should Be Equal As Strings    ${config}    [DPlayer Bot, 1.1.3, Load ION API, No, DPlayer Source, Robot, Source Timeout, 5000 msec, Start AutoRobot, null]

DPlayer Returns The Result
    ${result}=    Main.DPlayer    string repeat    ab    3
    Should Be Equal    ${result}    ababab

DPlayer List Returns The Elements
    ${result}=    Main.DPlayer List    list    a    b c    d
    Should Be Equal As Strings    ${result}    [a, b c, d]

DPlayer Dict Returns The Pairs
    ${result}=    Main.DPlayer Dict    dict create    a    1    b    2
    Should Be Equal    ${result}[a]    1
    Should Be Equal    ${result}[b]    2

DPlayer Async Returns The Elements
    ${items}=    Create List    c    b a
    ${result}=    Main.DPlayer Async    lrange    ${items}    0    end
    Should Be Equal As Strings    ${result}    [c, b a]

AutoRobot Is Enabled Through The Daemon
    Auto.DPlayer Library Config
    Wait Until Keyword Succeeds    5s    100ms    Grep File Has    SYS_C_COMP Component=AutoRobot Enabled=1 UpdatedBy=DPlayerBot

DPlayer Dict Refuses An Odd List
    Run Keyword And Expect Error    The command returned an invalid key value pair list    Main.DPlayer Dict    list    a    b    c

A Tcl Error Fails The Keyword
    Run Keyword And Expect Error    divide by zero    Main.DPlayer    expr    1 / 0

A Source That Is Not Served Fails
    Run Keyword And Expect Error    Function Nowhere_EvalSync is not published on the platform    Unserved.DPlayer    info

*** Keywords ***
Grep File Has
    [Arguments]    ${line}
    ${found}=    Grep File    ${EXECDIR}/DAEMON.log    ${line}
    Should Not Be Empty    ${found}
