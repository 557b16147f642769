/*
 * STAND-IN for the Prodave JNI library (library.path in PLCPDClient.properties).
 * On a site that library wraps Siemens' Prodave and talks to an S7 PLC over the
 * network; here it simulates the PLC instead: a table of loaded connections
 * (number, address, rack, slot), the active one, and data-block memory for each
 * connection. It opens no network connection: the address is only recorded.
 * Only the natives that PLCPDClient's public methods call are implemented.
 * Return codes: 0 success, otherwise one of the ERR_ codes below.
 */
#include <jni.h>
#include <string.h>

#define MAX_CONN 16
#define MAX_DB 256
#define DB_SIZE 1024

#define ERR_CONN 1        /* connection number out of range or never loaded */
#define ERR_NO_ACTIVE 2   /* read or write with no active connection */
#define ERR_RANGE 3       /* DB number or byte range outside the DB or the item */
#define ERR_TYPE 4        /* data type other than byte, word, double word */

struct connection {
    int loaded;
    short ip[4];
    jbyte addrType, slotNr, rackNr;
    unsigned char db[MAX_DB][DB_SIZE];
};

static struct connection conns[MAX_CONN];
static int active = -1;

static int loaded(int conNr)
{
    return conNr >= 0 && conNr < MAX_CONN && conns[conNr].loaded;
}

JNIEXPORT jint JNICALL Java_com_pridaren_plc_comm_siemens_IE_prodave_PLCPDClient_LoadConnection_1ex6(
    JNIEnv *env, jobject self, jint conNr, jstring accessPoint, jshort ip0, jshort ip1, jshort ip2,
    jshort ip3, jbyte addrType, jbyte slotNr, jbyte rackNr)
{
    if (conNr < 0 || conNr >= MAX_CONN)
        return ERR_CONN;
    struct connection *c = &conns[conNr];
    c->ip[0] = ip0; c->ip[1] = ip1; c->ip[2] = ip2; c->ip[3] = ip3;
    c->addrType = addrType;
    c->slotNr = slotNr;
    c->rackNr = rackNr;
    c->loaded = 1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pridaren_plc_comm_siemens_IE_prodave_PLCPDClient_UnLoadConnection_1ex6(
    JNIEnv *env, jobject self, jshort conNr)
{
    if (!loaded(conNr))
        return ERR_CONN;
    conns[conNr].loaded = 0;
    if (active == conNr)
        active = -1;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pridaren_plc_comm_siemens_IE_prodave_PLCPDClient_SetActiveConnection_1ex6(
    JNIEnv *env, jobject self, jshort conNr)
{
    if (!loaded(conNr))
        return ERR_CONN;
    active = conNr;
    return 0;
}

/* Checks the request, then copies between the DB memory of the active connection and the item's m_value. */
static jint db_transfer(JNIEnv *env, jshort dbNr, jbyte dataType, jshort startNr, jint amount, jobject item, int write)
{
    int size = dataType == 0x02 ? 1 : dataType == 0x04 ? 2 : dataType == 0x06 ? 4 : 0;
    if (active < 0)
        return ERR_NO_ACTIVE;
    if (size == 0)
        return ERR_TYPE;
    jint bytes = amount * size;
    if (dbNr < 0 || dbNr >= MAX_DB || startNr < 0 || amount < 0 || startNr + bytes > DB_SIZE)
        return ERR_RANGE;
    jfieldID fid = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, item), "m_value", "[B");
    jbyteArray value = (jbyteArray) (*env)->GetObjectField(env, item, fid);
    if (value == NULL || (*env)->GetArrayLength(env, value) < bytes)
        return ERR_RANGE;
    jbyte *mem = (jbyte *) &conns[active].db[dbNr][startNr];
    if (write)
        (*env)->GetByteArrayRegion(env, value, 0, bytes, mem);
    else
        (*env)->SetByteArrayRegion(env, value, 0, bytes, mem);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_pridaren_plc_comm_siemens_IE_prodave_PLCPDClient_db_1read_1ex6(
    JNIEnv *env, jobject self, jshort dbNr, jbyte dataType, jshort startNr, jint amount, jobject item)
{
    return db_transfer(env, dbNr, dataType, startNr, amount, item, 0);
}

JNIEXPORT jint JNICALL Java_com_pridaren_plc_comm_siemens_IE_prodave_PLCPDClient_db_1write_1ex6(
    JNIEnv *env, jobject self, jshort dbNr, jbyte dataType, jshort startNr, jint amount, jobject item)
{
    return db_transfer(env, dbNr, dataType, startNr, amount, item, 1);
}
